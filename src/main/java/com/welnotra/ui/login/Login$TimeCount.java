/*
 * Locks a TextView button during a countdown: each tick disables it and appends the whole seconds
 * left to the label, and onFinish restores the plain label and re-enables it.
 */
package com.welnotra.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

public class Login$TimeCount
  extends CountDownTimer
{
  final Login login;
  private TextView countdownView;
  private String label;

  public Login$TimeCount(Login login, long millisInFuture, long countDownInterval, TextView countdownView, String label)
  {
    super(millisInFuture, countDownInterval);
    this.login = login;
    this.countdownView = countdownView;
    this.label = label;
  }

  @Override
  public void onFinish()
  {
    this.countdownView.setText(this.label);
    this.countdownView.setEnabled(true);
  }

  @Override
  public void onTick(long paramLong)
  {
    this.countdownView.setEnabled(false);
    // Integer division drops the fraction, so 59400 ms left shows as label(59秒).
    this.countdownView.setText(this.label + "(" + paramLong / 1000L + "秒)");
  }
}
