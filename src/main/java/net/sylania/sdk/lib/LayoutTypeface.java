/*
 * Walks a view tree and swaps the typeface of every TextView it reaches for one of three fonts
 * held by the AppInfo singleton, chosen from the style of the typeface the view currently has. The
 * two overloads recurse into each other: the ViewGroup one visits each child, and the View one
 * either descends into a group or restyles a TextView.
 */
package net.sylania.sdk.lib;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.sylania.sdk.backend.AppInfo;

public class LayoutTypeface {

    public static void adjustViewTypeface(ViewGroup viewTree) {
        for (int i=0; i< viewTree.getChildCount(); i++) {
            if (viewTree.getChildAt(i) instanceof ViewGroup) {
                adjustViewTypeface((ViewGroup) viewTree.getChildAt(i));
            } else {
                adjustViewTypeface(viewTree.getChildAt(i));
            }
        }
    }

    public static void adjustViewTypeface(View v) {
        // Views that are neither groups nor TextViews are left untouched.
        if (v instanceof ViewGroup) {
            adjustViewTypeface((ViewGroup) v);
        } else if (v instanceof TextView) {
            TextView row = (TextView) v;
            Typeface typeFace = row.getTypeface();
            if (typeFace != null) {
                AppInfo appInfo = AppInfo.getInstance();
                // Bold is tested first, so a bold-italic typeface gets fontBold; a TextView with
                // no typeface gets fontNormal.
                if (typeFace.isBold()) {
                    row.setTypeface(appInfo.fontBold);
                } else {
                    if (typeFace.isItalic()) {
                        row.setTypeface(appInfo.fontItalic);
                    } else {
                        row.setTypeface(appInfo.fontNormal);
                    }
                }
            } else {
                AppInfo appInfo = AppInfo.getInstance();
                row.setTypeface(appInfo.fontNormal);
            }
        }
    }

}
