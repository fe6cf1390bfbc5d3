// Part of the school server stand-in (see SchoolServer): the notice board, marking notifications
// read, the gallery's images, awareness articles and digital resources.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static schoolserver.SchoolServer.num;
import static schoolserver.SchoolServer.str;

public class NoticesApi {

    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 10;

    public static void register(SchoolServer server) {
        serveGallery(server);
        Map<String, String> files = serveFiles(server);

        server.route("api/noticeboard/categories", (user, body) -> {
            String text = str(body, "SearchText").toLowerCase();
            JsonArray categories = new JsonArray();
            for (JsonElement e : server.seed("noticeboard").getAsJsonArray("Categories")) {
                JsonObject category = e.getAsJsonObject();
                boolean all = str(category, "Category").toLowerCase().contains(text);
                JsonArray items = new JsonArray();
                for (JsonElement n : category.getAsJsonArray("Notices")) {
                    if (all || str(n.getAsJsonObject(), "Title").toLowerCase().contains(text)) {
                        items.add(notice(n.getAsJsonObject()));
                    }
                }
                if (items.size() > 0 || all) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("Category", str(category, "Category"));
                    shown.add("Items", items);
                    categories.add(shown);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Categories", categories);
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/noticeboard/details", (user, body) -> {
            for (JsonElement e : server.seed("noticeboard").getAsJsonArray("Categories")) {
                for (JsonElement n : e.getAsJsonObject().getAsJsonArray("Notices")) {
                    if (num(n.getAsJsonObject(), "Id") == num(body, "NewsId")) {
                        JsonObject item = notice(n.getAsJsonObject());
                        item.addProperty("Content", str(item, "Description"));
                        JsonObject answer = new JsonObject();
                        answer.add("Item", item);
                        return SchoolServer.Reply.ok(answer);
                    }
                }
            }
            return SchoolServer.Reply.refuse("This notice is no longer on the notice board.");
        });
        server.route("api/notification/read", (user, body) -> {
            for (JsonElement e : server.seed("notifications").getAsJsonArray("Notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "UserId").equals(str(user, "UserId")) && num(n, "Id") == num(body, "ProcessId")
                        && str(n, "Type").equalsIgnoreCase(str(body, "ModuleCode"))) {
                    n.addProperty("Read", 1);
                    return SchoolServer.Reply.ok(new JsonObject());
                }
            }
            return SchoolServer.Reply.refuse("There is no such notification.");
        });

        server.route("api/awareness/categories", (user, body) -> {
            String text = str(body, "SearchText").toLowerCase();
            JsonArray categories = new JsonArray();
            for (JsonElement e : server.seed("awareness").getAsJsonArray("Categories")) {
                JsonObject category = e.getAsJsonObject();
                if (str(category, "CategoryName").toLowerCase().contains(text)) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("CategoryId", num(category, "CategoryId"));
                    shown.addProperty("CategoryName", str(category, "CategoryName"));
                    categories.add(shown);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Categories", categories);
            return SchoolServer.Reply.ok(answer);
        });
        server.route("api/awareness/list", (user, body) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.seed("awareness").getAsJsonArray("Categories")) {
                if (num(e.getAsJsonObject(), "CategoryId") == num(body, "CategoryId")) {
                    found = matching(e.getAsJsonObject().getAsJsonArray("Articles"), "ArticleName", body);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ArticlesItems", page(found, body));
            return SchoolServer.Reply.ok(answer);
        });

        server.route("api/digitalresources/list", (user, body) -> {
            JsonObject seed = server.seed("digitalresources");
            JsonArray inCategory = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("Resources")) {
                int category = num(body, "CategoryId");
                if (category == 0 || num(e.getAsJsonObject(), "CategoryId") == category) {
                    inCategory.add(resource(e.getAsJsonObject(), files));
                }
            }
            JsonArray found = matching(inCategory, "Title", body);
            JsonObject answer = new JsonObject();
            answer.addProperty("DigitalResourcesLabel", str(seed, "DigitalResourcesLabel"));
            answer.addProperty("MessageTotalCount", found.size());
            answer.addProperty("PaginationNumber", Math.max(1, num(body, "PaginationNumber")));
            answer.addProperty("PaginationTotalNumber", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            answer.add("CategoryItems", page(found, body));
            return SchoolServer.Reply.ok(answer);
        });
    }

    private static JsonObject notice(JsonObject n) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", str(n, "Id"));
        item.addProperty("Title", str(n, "Title"));
        item.addProperty("Description", str(n, "Description"));
        item.addProperty("Date", str(n, "Date"));
        item.addProperty("Image", str(n, "Image"));
        return item;
    }

    /** A digital resource as the app reads it, its file names turned into the URLs they are served at. */
    private static JsonObject resource(JsonObject r, Map<String, String> files) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", num(r, "Id"));
        item.addProperty("Title", str(r, "Title"));
        item.addProperty("Content", str(r, "Content"));
        item.addProperty("ContentType", "HTML");
        item.addProperty("Date", str(r, "Date"));
        String single = str(r, "Attachment");
        item.addProperty("Attachment", single.isEmpty() ? "" : files.get(single));
        JsonArray docLinks = new JsonArray();
        JsonArray attachments = new JsonArray();
        if (r.has("DocLinks")) {
            for (JsonElement name : r.getAsJsonArray("DocLinks")) docLinks.add(files.get(name.getAsString()));
        }
        if (r.has("MultipleAttachment")) {
            for (JsonElement name : r.getAsJsonArray("MultipleAttachment")) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("FileName", name.getAsString());
                attachment.addProperty("Filelink", files.get(name.getAsString()));
                attachments.add(attachment);
            }
        }
        item.addProperty("AttachIcon", single.isEmpty() && attachments.size() == 0 ? 0 : 1);
        item.add("DocLinks", docLinks);
        item.add("MultipleAttachment", attachments);
        return item;
    }

    /** The rows whose key contains the request's SearchText, case-insensitively. */
    private static JsonArray matching(JsonArray rows, String key, JsonObject body) {
        String text = str(body, "SearchText").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), key).toLowerCase().contains(text)) found.add(e);
        }
        return found;
    }

    /** The request's page (PaginationNumber, from 1) of the rows; empty past the last one. */
    private static JsonArray page(JsonArray rows, JsonObject body) {
        int from = (Math.max(1, num(body, "PaginationNumber")) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) page.add(rows.get(i));
        return page;
    }

    /** Serves the documents of the digital resources; answers their URLs by file name. */
    private static Map<String, String> serveFiles(SchoolServer server) {
        Map<String, String> urls = new HashMap<>();
        JsonObject files = server.seed("digitalresources").getAsJsonObject("Files");
        for (Map.Entry<String, JsonElement> file : files.entrySet()) {
            urls.put(file.getKey(), server.putFile(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        }
        return urls;
    }

    /**
     * Draws each gallery image (a plain PNG of its colour), serves it, and gives the GAL
     * notifications that name it the URL it is served at.
     */
    private static void serveGallery(SchoolServer server) {
        Map<String, String> urls = new HashMap<>();
        for (JsonElement e : server.seed("gallery").getAsJsonArray("Images")) {
            JsonObject image = e.getAsJsonObject();
            String url = server.putFile(str(image, "Name"), png(320, 240, Integer.parseInt(str(image, "Colour"), 16)));
            image.addProperty("Media", url);
            urls.put(str(image, "Name"), url);
        }
        for (JsonElement e : server.seed("notifications").getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "Type").equals("GAL")) n.addProperty("cat_id", urls.get(str(n, "cat_id")));
        }
    }

    /** A PNG of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    deflater.write(0);
                    for (int x = 0; x < width; x++) {
                        deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
