package d0;

/** Stand-in for the WheelView's OnItemSelectedListener, under the name the app calls it by. */
public interface b_2 {
    void onItemSelected(int index);
}
