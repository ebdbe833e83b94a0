/*
 * Collects the settings for an OptionsPickerView in a single PickerOptions object, then hands that
 * object to the view in build. The constructor creates the options and stores the Context and the
 * select listener; each setter writes one or more fields and returns this, so calls can be
 * chained. Setters may be called in any order before build, and when two setters write the same
 * field the later call wins. build passes the same PickerOptions instance every time it is called,
 * so repeated builds share it.
 */
package app.picker.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import config.PickerOptions;
import listener.CustomLayoutListener;
import listener.OnOptionsSelectChangeListener;
import listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    /**
     * Created once in the constructor and never replaced; every setter and build use this one
     * instance.
     */
    private PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Passes 1 to PickerOptions, where TimePickerBuilder passes 2.
        options = new PickerOptions(1);
        options.context = context;
        options.optionsSelectListener = listener;
    }

    /**
     * Stored in centerTextColor, the same field that TimePickerBuilder.setTextColorCenter writes.
     */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        options.centerTextColor = textColorCenter;
        return this;
    }

    /**
     * 分割线以外的文字颜色
     */
    public OptionsPickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        options.textColorOut = textColorOut;
        return this;
    }

    /**
     * 设置选项偏移量
     */
    public OptionsPickerBuilder setOffsets(int xoffset, int yoffset, int zoffset) {
        options.xOffset = xoffset;
        options.yOffset = yoffset;
        options.zOffset = zoffset;
        return this;
    }

    /**
     * 内容文字大小
     */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        options.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setItemHeight(int itemHeight) {
        options.itemHeight = itemHeight;
        return this;
    }

    public OptionsPickerBuilder setLabelOffset(int labelOffset) {

        options.labelOffset = labelOffset;
        return this;
    }

    public OptionsPickerBuilder setLabelText(String labelText) {
        options.labelText = labelText;
        return this;
    }

    public OptionsPickerBuilder setTypeface(Typeface typeface) {
        options.typeface = typeface;
        return this;
    }

    /**
     * 设置显示的选项数目
     */
    public OptionsPickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        options.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    /**
     * 分割线以外的文字大小
     */
    public OptionsPickerBuilder setTextSizeOut(int textSizeOut) {
        options.textSizeOut = textSizeOut;
        return this;
    }

    /**
     * T is inferred from the caller's target type, and the options object carries no item type, so
     * one builder can produce views for any item type.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }

    /**
     * 设置选项是否可循环滚动
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /**
     * 设置点击外部时是否允许关闭弹窗
     */
    public OptionsPickerBuilder setDismissOnOutside(boolean dismiss) {
        // Writes dismissOnOutside; setAutoDismiss writes the separate autoDismiss field.
        options.dismissOnOutside = dismiss;
        return this;
    }

    /**
     * 是否在选择后自动消失
     */
    public OptionsPickerBuilder setAutoDismiss(boolean autoDismiss) {
        options.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Writes the same dividerColor field as setDividerColor, so whichever of the two is called
     * last decides the color.
     */
    @Deprecated
    public OptionsPickerBuilder setDeprecatedDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * 选中区域的背景颜色
     */
    public OptionsPickerBuilder setSelectionBgColor(int selectionBgColor) {
        options.selectionBgColor = selectionBgColor;
        return this;
    }

    /**
     * 设置title的颜色
     */
    public OptionsPickerBuilder setTitleBarColor(int color) {
        options.titleBarColor = color;
        return this;
    }

    /**
     * 设置title内容
     */
    public OptionsPickerBuilder setTitle(String string) {
        options.title = string;
        return this;
    }

    /**
     * 设置取消按钮的颜色
     */
    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /**
     * 每项标签是否显示
     */
    public OptionsPickerBuilder setLabelsVisible(boolean visible1, boolean visible2, boolean visible3) {
        // The three flags map one-to-one onto labelVisible1 to labelVisible3; the label texts
        // themselves come from setLabels.
        options.labelVisible1 = visible1;
        options.labelVisible2 = visible2;
        options.labelVisible3 = visible3;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setBackgroundColor(@ColorInt int color) {
        options.backgroundColor = color;
        return this;
    }

    /**
     * 分割线样式
     */
    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.dividerType = dividerType;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        options.label2 = label2;
        options.label3 = label3;
        return this;
    }

    /**
     * 自定义布局
     * @param layoutRes 布局
     * @param listener 监听
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomLayoutListener listener) {
        // Sets layoutRes and layoutListener together, so passing a null listener along with a
        // layout clears any listener set before.
        options.layoutRes = layoutRes;
        options.layoutListener = listener;
        return this;
    }

    public OptionsPickerBuilder setLineSpacing(float lineSpacing) {
        options.lineSpacing = lineSpacing;
        return this;
    }

    public OptionsPickerBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
        options.cancelClickListener = cancelClickListener;
        return this;
    }
    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener) {
        options.optionsSelectChangeListener = optionsSelectChangeListener;
        return this;
    }

    public OptionsPickerBuilder setHighlightDivider(boolean highlightDivider) {
        options.highlightDivider = highlightDivider;
        return this;
    }   /**
     * 设置分割线颜色
     */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        // Shares dividerColor with the deprecated setter above.
        options.dividerColor = dividerColor;
        return this;
    }
    /**
     * 设置默认选中的项
     */
    public OptionsPickerBuilder setSelectedIndex(int index) {
        // Writes only selectedIndex1 and leaves selectedIndex2 and selectedIndex3 as they were;
        // for example, setSelectedIndexesTriple(2, 3, 4) followed by setSelectedIndex(5) leaves 5,
        // 3, 4.
        options.selectedIndex1 = index;
        return this;
    }
    /**
     * 设置N级联动的默认选中项
     */
    public OptionsPickerBuilder setSelectedIndexes(int options1, int options2) {
        // Leaves selectedIndex3 untouched, so a value from an earlier setSelectedIndexesTriple
        // call survives.
        options.selectedIndex1 = options1;
        options.selectedIndex2 = options2;
        return this;
    }   /**
     * 设置N级联动的默认选中项
     */
    public OptionsPickerBuilder setSelectedIndexesTriple(int options1, int options2, int options3) {
        // Overwrites all three indexes at once, replacing anything set by the single or two-index
        // setters.
        options.selectedIndex1 = options1;
        options.selectedIndex2 = options2;
        options.selectedIndex3 = options3;
        return this;
    }

    public OptionsPickerBuilder setLabelCenter(String labelCenter) {
        options.labelCenter = labelCenter;
        return this;
    }
}
