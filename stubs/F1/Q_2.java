// Stand-in for RecyclerView.State: the adapter's item count (b()).
package F1;

public final class Q_2 {
    public int itemCount;

    public Q_2(int itemCount) {
        this.itemCount = itemCount;
    }

    public int b() {
        return itemCount;
    }
}
