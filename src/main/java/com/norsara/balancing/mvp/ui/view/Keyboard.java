/*
 * A compound view that inflates its layout into itself and backs the grid with KeyAdapter, which
 * reads the keys array. setKeyboardKeys swaps the array and refreshes the grid. Each tap hands the
 * tapped position and the string stored there to the listener.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norsara.balancing.R;

import app.binding.ItemGridKeyboardBinding;
import app.binding.ItemGridKeyboardDeleteBinding;
import app.binding.ViewKeyboardBinding;

/**
 * A 3-column key grid. Position 9 is the backspace key; a key without a label is the confirm
 * key. A tap reports the key's position and value.
 */
public class Keyboard extends LinearLayout {
    private static final int DELETE_POSITION = 9;

    public interface OnKeyClickListener {
        void onKeyClick(int position, String value);
    }

    private final ViewKeyboardBinding binding;
    /**
     * While the array is empty the adapter count is zero and the grid shows nothing.
     */
    private String[] keys = new String[0];
    private OnKeyClickListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.gvKeyboard.setAdapter(new KeyAdapter());
        binding.gvKeyboard.setOnItemClickListener((parent, view, position, id) -> {
            // Checked on every tap, so the listener may be set late or left null.
            if (listener != null) {
                // At the delete position this passes whatever string the array holds there.
                listener.onKeyClick(position, keys[position]);
            }
        });
    }

    /**
     * The array is kept by reference and must not be null, because getCount reads its length.
     */
    public void setKeyboardKeys(String[] keys) {
        this.keys = keys;
        ((BaseAdapter) binding.gvKeyboard.getAdapter()).notifyDataSetChanged();
    }

    public void setOnClickKeyboardListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    private final class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the delete layout and the label layout from being recycled into
            // each other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With 12 keys, positions 0 to 11 are shown and only position 9 gets the delete
            // layout. With fewer than 10 keys, no delete key appears.
            return position == DELETE_POSITION ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (position == DELETE_POSITION) {
                // The delete key has no label to set, so a recycled view is returned as it is.
                return convertView != null ? convertView : ItemGridKeyboardDeleteBinding.inflate(inflater, parent, false).getRoot();
            }
            // bind() reuses the child views of a recycled item instead of inflating new ones.
            ItemGridKeyboardBinding item = convertView != null ? ItemGridKeyboardBinding.bind(convertView)
                    : ItemGridKeyboardBinding.inflate(inflater, parent, false);
            // An empty string, such as one at position 11, shows the ok text instead.
            item.tvKeyboardKeys.setText(keys[position].isEmpty() ? parent.getContext().getString(R.string.ok) : keys[position]);
            return item.getRoot();
        }
    }
}
