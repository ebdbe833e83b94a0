/*
 * Collects time picker settings in one PickerOptions object and hands it to a TimePickerView in
 * build. The constructor creates the options and stores the Context and the time select listener;
 * each setter writes one or more fields and returns this for chaining. Setters may run in any
 * order before build, and where two of them write the same field the later call wins. Repeated
 * build calls pass the same PickerOptions instance to each view.
 */
package app.picker.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

import config.PickerOptions;
import listener.CustomLayoutListener;
import listener.OnTimeSelectChangeListener;
import listener.OnTimeSelectListener;

public class TimePickerBuilder {
    /**
     * Created in the constructor and reused by every setter and by build.
     */
    private PickerOptions options;


    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // Constructed with 2, where OptionsPickerBuilder passes 1.
        options = new PickerOptions(2);
        options.context = context;
        options.timeSelectListener = listener;
    }

    /**
     * 分割线以外的文字颜色
     */
    public TimePickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        options.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTimeMargins(int marginTop, int marginBottom, int marginLeft, int marginRight, int marginCenter, int marginOutCenter) {
        // Positional mapping: marginTop through marginOutCenter land in timeMargin1 through
        // timeMargin6 in argument order.
        options.timeMargin1 = marginTop;
        options.timeMargin2 = marginBottom;
        options.timeMargin3 = marginLeft;
        options.timeMargin4 = marginRight;
        options.timeMargin5 = marginCenter;
        options.timeMargin6 = marginOutCenter;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        options.timeSelectChangeListener = timeSelectChangeListener;
        return this;
    }

    /**
     * 内容文字大小
     */
    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        options.contentTextSize = contentTextSize;
        return this;
    }

    public TimePickerBuilder setItemHeight(int itemHeight) {
        options.itemHeight = itemHeight;
        return this;
    }

    public TimePickerBuilder setLabelOffset(int labelOffset) {
        options.labelOffset = labelOffset;
        return this;
    }

    public TimePickerBuilder setLabelText(String labelText) {
        options.labelText = labelText;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // Stores the caller's array itself, not a copy, so changing that array afterwards also
        // changes options.type; a null argument is stored as null.
        options.type = type;
        return this;
    }

    public TimePickerBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
        options.cancelClickListener = cancelClickListener;
        return this;
    }

    public TimePickerView build() {
        // Each call makes a new view from the same options object; the builder is not reset.
        return new TimePickerView(options);
    }

    /**
     * 设置选项是否可循环滚动
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDateVisible(boolean showTime) {
        // The showTime argument is written to dateVisible.
        options.dateVisible = showTime;
        return this;
    }

    /**
     * 设置点击外部时是否允许关闭弹窗
     */
    public TimePickerBuilder setDismissOnOutside(boolean dismiss) {
        options.dismissOnOutside = dismiss;
        return this;
    }

    @Deprecated
    public TimePickerBuilder setDeprecatedDividerColor(int dividerColor) {
        // Same dividerColor field as setDividerColor; the later of the two calls decides.
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * 选中区域的背景颜色
     */
    public TimePickerBuilder setSelectionBgColor(int selectionBgColor) {
        options.selectionBgColor = selectionBgColor;
        return this;
    }

    /**
     * 设置title的颜色
     */
    public TimePickerBuilder setTitleBarColor(int color) {
        options.titleBarColor = color;
        return this;
    }

    /**
     * 设置title内容
     */
    public TimePickerBuilder setTitle(String string) {
        options.title = string;
        return this;
    }

    /**
     * 设置取消按钮的颜色
     */
    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /**
     * 设置日期
     */
    public TimePickerBuilder setDate(Calendar date) {
        // Keeps the given Calendar reference, so later changes to that Calendar object are visible
        // through options.date.
        options.date = date;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setBackgroundColor(@ColorInt int color) {
        options.backgroundColor = color;
        return this;
    }

    /**
     * 分割线样式
     */
    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutId) {
        // Writes layoutId, a different field from the layoutRes written by setLayoutListener, so
        // the two calls do not overwrite each other.
        options.layoutId = layoutId;
        return this;
    }

    /**
     * 设置每项tag
     */
    public TimePickerBuilder setLabels(String label1, String label2, String label3, String label4, String label5, String label6) {
        // Stored in timeLabel1 through timeLabel6 in argument order; setLabelText and
        // setLabelCenter write separate fields.
        options.timeLabel1 = label1;
        options.timeLabel2 = label2;
        options.timeLabel3 = label3;
        options.timeLabel4 = label4;
        options.timeLabel5 = label5;
        options.timeLabel6 = label6;
        return this;
    }

    /**
     * 自定义布局
     * @param layoutRes resource layout
     * @param listener callback
     */
    public TimePickerBuilder setLayoutListener(int layoutRes, CustomLayoutListener listener) {
        // Sets layoutRes and layoutListener together, so a null listener here clears one set
        // earlier.
        options.layoutRes = layoutRes;
        options.layoutListener = listener;
        return this;
    }

    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        options.lineSpacing = lineSpacing;
        return this;
    }

    public TimePickerBuilder setOutsideCancelable(boolean outsideCancelable) {
        // Writes outsideCancelable, separate from the dismissOnOutside field set by
        // setDismissOnOutside.
        options.outsideCancelable = outsideCancelable;
        return this;
    }

    public TimePickerBuilder setHighlightDivider(boolean highlightDivider) {
        options.highlightDivider = highlightDivider;
        return this;
    }

    public TimePickerBuilder setDividerColor(@ColorInt int color) {
        options.dividerColor = color;
        return this;
    }

    /**
     * 设置起止日期
     *
     * @param startDate the start date
     * @param endDate   the end date
     * @return this builder/建造者
     */
    public TimePickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
        // Both Calendars are stored as given, with no ordering or null check in this method.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }
    /**
     * 设置显示的选项数目
     */
    public TimePickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        options.itemsVisibleCount = itemsVisibleCount;
        return this;
    }
    /**
     * 分割线以外的文字大小
     */
    public TimePickerBuilder setTextSizeOut(int textSizeOut) {
        options.textSizeOut = textSizeOut;
        return this;
    }

    public TimePickerBuilder setLabelCenter(String labelCenter) {
        options.labelCenter = labelCenter;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        options.centerTextColor = textColorCenter;
        return this;
    }
}
