/*
 * Stand-in for AndroidPicker 1.5.x's DatePicker (cn.qqtheme.framework, not served), year-month-day
 * mode: three wheels kept within the range set (the months and days follow the year and month
 * chosen); 确定 reports the date as "yyyy", "MM", "dd".
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private int year = 2010, month = 1, day = 1;
    private WheelView yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener listener;

    /**
     * The mode argument is ignored, so this stub always shows year, month and day wheels.
     * AndroidPicker's DatePicker uses the mode to choose year-month-day, year-month or month-day
     * wheels.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        year = Math.max(startYear, Math.min(year, endYear));
        yearWheel.setItems(numbers(startYear, endYear, "%d"), year - startYear);
        yearWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                year = startYear + index;
                refreshMonths();
            }
        });
        monthWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                month = Integer.parseInt(item);
                refreshDays();
            }
        });
        dayWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                day = Integer.parseInt(item);
            }
        });
        refreshMonths();
        return row;
    }

    private void refreshMonths() {
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        month = Math.max(min, Math.min(month, max));
        monthWheel.setItems(numbers(min, max, "%02d"), month - min);
        refreshDays();
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = year == startYear && month == startMonth ? startDay : 1;
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        day = Math.max(min, Math.min(day, max));
        dayWheel.setItems(numbers(min, max, "%02d"), day - min);
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year), String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", day));
        }
    }
}
