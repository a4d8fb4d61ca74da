/*
 * Stand-in server page for the panorama viewer: pano/page.html?id=N is a plain placeholder page
 * for the panorama N that the viewer's WebView opens (pano_url).
 */
package backend;

import java.nio.charset.StandardCharsets;

class ViewerModule {

    ViewerModule(Backend backend) {
        backend.route("pano/page.html", request -> {
            String id = request.param("id");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>全景 " + id + "</title></head>"
                    + "<body style=\"margin:0;background:#1E88E5;color:#fff;font-size:24px\">"
                    + "<p style=\"padding:40% 0;text-align:center\">全景作品 " + id + "</p></body></html>";
            return new Backend.Blob("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
