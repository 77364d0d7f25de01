/*
 * Wraps one TextView that shows the text returned by PackageChecker.checkPackageName for either a
 * single package name or a JSON group of packages. Both public checkPackage overloads pass their
 * argument to the private one, which stores the result and then redraws. The setters return this,
 * so styling calls can be chained before getView is added to a layout.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.commom.utils.PackageChecker;

import org.json.JSONObject;

/**
 * 输出检测信息控件
 *
 */
public class CheckView {

    private String checkResult = "";
    private TextView textView;

    public CheckView(Context context) {
        textView = new TextView(context);
    }

    private void checkPackage(Object pkGroup, Context context) {
        checkResult = new PackageChecker().checkPackageName(context, pkGroup);
        updateUI();
    }

    private void updateUI() {
        // Clearing first makes each check replace the previous output, and a null result leaves
        // the view empty.
        textView.setText("");
        if (null != checkResult) {
            textView.append(checkResult);
        }
    }

    public void checkPackage(Context context, String packageName) {
        checkPackage(packageName, context);
    }

    public void checkPackage(Context context, JSONObject packageGroup) {
        checkPackage(packageGroup, context);
    }

    public View getView() {
        return textView;
    }

    public CheckView setLayoutParams(ViewGroup.LayoutParams params) {
        if (null == params) {
            return this;
        }
        textView.setLayoutParams(params);
        return this;
    }

    public CheckView setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public CheckView setTextSize(float size) {
        textView.setTextSize(size);
        return this;
    }

}
