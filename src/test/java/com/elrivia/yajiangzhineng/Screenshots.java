/*
 * Draws a laid-out view into an ARGB bitmap and writes it as a PNG into the target directory under
 * the given name, returning the file; a view of zero width or height makes createBitmap throw, and
 * the target directory must exist.
 */
package com.elrivia.yajiangzhineng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a window's root view into target/NAME (needs Robolectric's native graphics). */
final class Screenshots {
    static File save(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
