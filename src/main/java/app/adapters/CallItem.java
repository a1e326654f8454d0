package app.adapters;

/**
 * One status of the Status tab: a name, a Base64 PNG thumbnail and the video path. Kept as JSON
 * by Gson, so the field names are the JSON keys.
 */
public class CallItem {
    public String name;
    public String photo;
    public String videoPath;

    public CallItem(String name, String photo, String videoPath) {
        this.name = name;
        this.photo = photo;
        this.videoPath = videoPath;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
