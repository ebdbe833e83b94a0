package u;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** Stand-in for Android-PickerView's ArrayWheelAdapter, under the name the app calls it by. */
public class a_2<T> implements WheelAdapter<T> {
    private final List<T> items;

    public a_2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
