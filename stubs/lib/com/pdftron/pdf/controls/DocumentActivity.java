/*
 * Stand-in for the PDF viewer library's DocumentActivity: a plain stand-in that renders nothing. It shows
 * the viewer's toolbar title and the document's path.
 */
package com.pdftron.pdf.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pdftron.pdf.config.ViewerConfig;

public class DocumentActivity extends AppCompatActivity {
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_CONFIG = "viewerConfig";

    public static void openDocument(Context context, Uri uri, String password, ViewerConfig config) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_CONFIG, config.toBundle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The password extra is stored but never read here, unlike the library's viewer, which
        // uses it to open a password-protected document.
        Bundle config = getIntent().getBundleExtra(EXTRA_CONFIG);
        Uri uri = getIntent().getData();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(config == null ? "" : config.getString("toolbarTitle", ""));
        layout.addView(title);
        TextView path = new TextView(this);
        path.setText(uri == null ? "" : uri.getPath());
        layout.addView(path);
        setContentView(layout);
    }
}
