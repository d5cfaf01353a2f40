/*
 * Banner record with public, annotated fields and getters only. The nested "special" object is
 * read into a BannerSpecial, and the class is Serializable so whole banners can go wherever Java
 * serialization is used.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * <code>{@link ResponseBanner}</code>
 * summary entry
 */
public class ResponseBanner extends CommEntity implements Serializable {
    @JsonNode(key = "title")
    public String title;
    @JsonNode(key = "picture")
    public String picture;
    @JsonNode(key = "type")
    public int type;
    @JsonNode(key = "jump_url")
    public String jump_url;
    /**
     * The JSON key "special" maps to a field with a different name, so renaming the field does not
     * change the key it is read from.
     */
    @JsonNode(key = "special")
    public BannerSpecial bannerSpecial;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public int getType() {
        return type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public BannerSpecial getBannerSpecial() {
        return bannerSpecial;
    }
}
