/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): shows
 * the options of up to three linked levels one level at a time as a list dialog (a level with a
 * single option is taken without asking), then reports the three indexes. Cancelling reports nothing.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final int[] initial;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, int[] initial,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.initial = initial;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        pick(0, new int[3]);
    }

    /** The options of one level, given the indexes chosen on the levels above; null when it has none. */
    private List<T> level(int level, int[] chosen) {
        if (level == 0) return options1;
        if (level == 1) return options2 == null || chosen[0] >= options2.size() ? null : options2.get(chosen[0]);
        if (level == 2 && options3 != null && chosen[0] < options3.size()) {
            List<List<T>> l = options3.get(chosen[0]);
            return chosen[1] < l.size() ? l.get(chosen[1]) : null;
        }
        return null;
    }

    private void pick(final int level, final int[] chosen) {
        final List<T> items = level(level, chosen);
        if (items == null || items.isEmpty()) {
            if (level > 0 && selectListener != null) {
                // The view argument is always null in this stub, whereas Android-PickerView passes
                // the view that was clicked to confirm the choice.
                selectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], null);
            }
            return;
        }
        if (items.size() == 1) {
            choose(level, chosen, 0);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = initial[level] < labels.length ? initial[level] : -1;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        choose(level, chosen, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void choose(int level, int[] chosen, int which) {
        chosen[level] = which;
        for (int i = level + 1; i < 3; i++) {
            chosen[i] = 0;
        }
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(chosen[0], chosen[1], chosen[2]);
        }
        pick(level + 1, chosen);
    }
}
