/*
 * Stand-in for the date-time picker dialog library (com.loper7.date_time_picker), which no registry
 * serves: a dialog with Android's own DatePicker and TimePicker whose button calls back with the picked
 * time in milliseconds.
 */
package com.loper7.date_time_picker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;

public class CardDatePickerDialog {

    public interface OnChoose {
        Void onChoose(long millisecond);
    }

    public static class Builder {

        private final Context context;
        private String chooseText = "确定";
        private OnChoose onChoose;
        private List<Integer> displayType;
        private boolean backNow = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnChoose(String text, OnChoose listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        /**
         * The fields shown: unset, the date and the time; [3, 4] (hour, minute), the time of day alone.
         */
        public Builder setDisplayType(List<Integer> types) {
            displayType = types;
            return this;
        }

        /**
         * Shows or hides the "现在" button, which chooses the current time.
         */
        public Builder showBackNow(boolean show) {
            backNow = show;
            return this;
        }

        public AlertDialog build() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            DatePicker datePicker = new DatePicker(context);
            if (displayType == null) {
                layout.addView(datePicker);
            }
            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            layout.addView(timePicker);

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(chooseText, (dialog, which) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        onChoose.onChoose(calendar.getTimeInMillis());
                    });
            if (backNow) {
                builder.setNeutralButton("现在", (dialog, which) -> onChoose.onChoose(System.currentTimeMillis()));
            }
            return builder.create();
        }
    }
}
