// Stand-in for the image loading library's ImageLoader: with(context).load(file or drawable id)
// .into(imageView) puts that image in the view, decoding a file with BitmapFactory.
package imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {

    private final Context context;
    private File file;
    private int drawableId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(File file) {
        this.file = file;
        return this;
    }

    public ImageLoader load(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public void into(ImageView view) {
        if (file != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            view.setImageDrawable(context.getDrawable(drawableId));
        }
    }
}
