/*
 * Stand-in for the PDF viewer library's PDFNet: a plain stand-in, no renderer is rebuilt. Start-up only
 * checks that the resource file can be opened; no licence key is validated.
 */
package com.pdftron.pdf;

import android.content.Context;
import android.content.res.Resources;

import com.pdftron.common.PDFNetException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PDFNet {
    static final ArrayList<String> resourceSearchPaths = new ArrayList<>();

    public static void initialize(Context context, int rawResId, String licenseKey) throws PDFNetException {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            in.read();
        } catch (IOException | Resources.NotFoundException e) {
            throw new PDFNetException("Cannot open the resource file " + rawResId + ".", e);
        }
    }

    public static void addResourceSearchPath(String path) {
        resourceSearchPaths.add(path);
    }
}
