/*
 * Holds one video's three strings; with no setters, they can only be filled by reflection from
 * document keys that match the field names.
 */
package fullscreen.status.fullscreenvideostatus.model;

/**
 * One document of the Firestore collection "videos": vn is the name, tu the thumbnail URL and vu
 * the video URL.
 */
public class VideoModel {
    private String vn, tu, vu;

    public String getVn() {
        return vn;
    }

    public String getTu() {
        return tu;
    }

    public String getVu() {
        return vu;
    }
}
