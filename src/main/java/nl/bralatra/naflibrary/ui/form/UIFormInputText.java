/*
 * A form row wrapping an EditText with an optional title and a separator; tapping anywhere on the
 * row focuses the field, opens the keyboard and puts the cursor at the end. The setters switch the
 * input type, hint and separator visibility, and getInputText reads the current text.
 */
package nl.bralatra.naflibrary.ui.form;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.deeplink.KeyboardUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

public class UIFormInputText extends FrameLayout {

  private EditText editText;
  private TextView titleView;
  private View separatorView;

  public UIFormInputText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    View v = View.inflate(getContext(), LayoutIds.form_input_text, null);
    titleView = v.findViewById(DrawableIds.title);
    editText = v.findViewById(DrawableIds.input);
    separatorView = v.findViewById(DrawableIds.separator);

    // Show/hide views
    titleView.setVisibility(GONE);
    // The password and text-area setters both overwrite the input type, so whichever runs last
    // wins; here the field ends as plain single-line text with the optional placeholder.
    setIsPassword(false);
    setIsRequired(false);
    setIsTextArea(false);

    v.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        focusInput();
      }
    });
    addView(v);
  }

  public void focusInput() {
    editText.requestFocus();
    KeyboardUtils.showKeyboard(getContext(), editText);
    // The cursor goes after the last character, so typing appends to the existing text.
    editText.setSelection(editText.getText().length());
  }

  public String getInputText() {
    return editText.getText().toString();
  }

  public void setIsPassword(Boolean isPassword) {
    if (Boolean.TRUE.equals(isPassword)) {
      editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    } else {
      editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    // Resets the typeface, since switching to a password input type can change the font.
    editText.setTypeface(Typeface.DEFAULT);
  }

  /**
   * Only the hint changes; nothing here enforces that the field is filled.
   */
  public void setIsRequired(Boolean isRequired) {
    if (isRequired) {
      setPlaceholder(getResources().getString(TextIds.placeholder_required));
    } else {
      setPlaceholder(getResources().getString(TextIds.placeholder_optional));
    }
  }

  public void setIsTextArea(Boolean isTextArea) {
    if (isTextArea) {
      editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    } else {
      editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
  }

  public void setPlaceholder(String placeholder) {
    editText.setHint(placeholder);
  }

  public void setSeparatorHidden(Boolean isHidden) {
    if (isHidden) {
      separatorView.setVisibility(GONE);
    } else {
      separatorView.setVisibility(VISIBLE);
    }
  }

  public void setText(String text) {
    editText.setText(text);
    // Keeps the cursor at the end of the new text.
    editText.setSelection(editText.getText().length());
  }

  public void setTitle(String title) {
    titleView.setText(title);
    titleView.setVisibility(VISIBLE);
  }
}
