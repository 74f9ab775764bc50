// Stand-in for the media library's playback parameters: speed and pitch.
package q0;

public final class G_2 {
    public final float a;
    public final float b;

    public G_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
