// Stand-in for media3's TtmlStyle: style properties, null while unset; a(other) fills the unset
// ones from another style and returns this one.
package u1;

public final class g_2 {
    public String fontFamily;
    public Integer fontColor;
    public Integer backgroundColor;
    public Boolean bold;
    public Boolean italic;
    public Boolean underline;

    public g_2 a(g_2 other) {
        if (other != null) {
            if (fontFamily == null) {
                fontFamily = other.fontFamily;
            }
            if (fontColor == null) {
                fontColor = other.fontColor;
            }
            if (backgroundColor == null) {
                backgroundColor = other.backgroundColor;
            }
            if (bold == null) {
                bold = other.bold;
            }
            if (italic == null) {
                italic = other.italic;
            }
            if (underline == null) {
                underline = other.underline;
            }
        }
        return this;
    }
}
