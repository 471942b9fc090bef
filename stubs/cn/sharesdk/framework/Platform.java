// Stand-in for the share service's platform (cn.sharesdk.framework.Platform) and its share
// parameters (Platform.ShareParams): the app reads getName() and calls ShareParams.setText in its
// share.ShareContentCallback. The stand-in's OnekeyShare creates both.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What is shared to a platform; the app's customization callback may change the text. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imagePath;
        public String imageUrl;

        public void setText(String text) {
            this.text = text;
        }
    }
}
