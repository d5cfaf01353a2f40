/*
 * Banner entry filled from JSON. title, type and jump_url are public fields with no getters, while
 * picture and bannerSpecial also have getters.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * Entry of the home "bottom_banners", with the same fields as ResponseBanner.
 */
public class ResponseBottomBanners extends CommEntity implements Serializable {
    @JsonNode(key = "title")
    public String title;
    @JsonNode(key = "picture")
    public String picture;
    @JsonNode(key = "type")
    public int type;
    @JsonNode(key = "jump_url")
    public String jump_url;
    /**
     * This field nests a BannerSpecial, which is itself Serializable, so the whole banner can be
     * serialized.
     */
    @JsonNode(key = "special")
    public BannerSpecial bannerSpecial;

    public String getPicture() {
        return picture;
    }

    public BannerSpecial getBannerSpecial() {
        return bannerSpecial;
    }
}
