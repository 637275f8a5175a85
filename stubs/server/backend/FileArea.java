package backend;

import java.net.URLConnection;

/**
 * The files uploaded to the stand-in (oss/multipartUpload, im/multipartUpload, a car's cut-out
 * photo), served back as they were uploaded at the address their upload answered
 * ("/oss/files/{id}/{fileName}"), which the app loads (Glide, through X3StringUtils.getImageUrl)
 * without a token, as from the real file store. An address no upload answered is not found (HTTP 404).
 */
public final class FileArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("oss/files/{id}/{name}", this::download);
    }

    private Object download(Call call) {
        String name = call.path("name");
        byte[] content = call.path("id").matches("\\d{1,18}") ? call.state().file(Long.parseLong(call.path("id")), name) : null;
        if (content == null) {
            throw Call.notFound("No such file");
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return new Call.Download(type == null ? "application/octet-stream" : type, content);
    }
}
