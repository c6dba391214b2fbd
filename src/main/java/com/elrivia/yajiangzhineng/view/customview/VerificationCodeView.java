/*
 * Builds a row of six TextView cells and lays a full-size, transparent, cursorless EditText over
 * them, so taps and the keyboard go to the EditText. The EditText is the only store of the code:
 * setText writes to it and getInputContent reads from it. Each text change runs showCells, which
 * copies the characters into the cells and redraws their borders.
 */
package com.elrivia.yajiangzhineng.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Six-cell code input: a row of six boxes showing one character each, under a transparent EditText
 * that takes the typing (digits, at most six).
 */
public class VerificationCodeView extends FrameLayout {
    /**
     * Sets both the number of cells and the EditText length limit.
     */
    private static final int COUNT = 6;
    private final TextView[] mCells = new TextView[COUNT];
    private final EditText mEditText;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Each cell asks for 40 × 44 dp. Equal weight 1 splits the row's spare width evenly
            // among the cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * density), (int) (44 * density), 1);
            lp.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
            row.addView(cell, lp);
            mCells[i] = cell;
        }
        // The row is added first so the EditText, added later, is drawn above it and receives the
        // touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        // Transparent text, no cursor and no long-press leave the cells as the only visible
        // rendering of the input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also applies to setText, so text longer than six characters is cut to
        // six.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText, so the cells always mirror the
                // EditText.
                showCells();
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The initial call highlights the first cell before any input arrives.
        showCells();
    }

    /**
     * Fills the cells from the array (one character per cell); entries past the sixth are dropped.
     */
    public void setText(String[] cells) {
        StringBuilder sb = new StringBuilder();
        for (String cell : cells) {
            sb.append(cell);
        }
        mEditText.setText(sb);
        // Places the caret at the end so further typing appends.
        mEditText.setSelection(mEditText.length());
    }

    /** The characters typed so far, at most six. */
    public String getInputContent() {
        return mEditText.getText().toString();
    }

    /** 每格显示一个字符，下一个待输入的格子用主题色边框标出 */
    private void showCells() {
        String text = mEditText.getText().toString();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < COUNT; i++) {
            // Cells past the typed length are cleared, so deleting a character empties its cell.
            mCells[i].setText(i < text.length() ? text.substring(i, i + 1) : "");
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(4 * density);
            // Only the cell at index text.length() gets the blue border. With all six filled no
            // index matches, so none is highlighted. The stroke is at least 1 px.
            box.setStroke((int) Math.max(1, density), i == text.length() ? 0xFF3F7DF6 : Color.GRAY);
            mCells[i].setBackground(box);
        }
    }
}
