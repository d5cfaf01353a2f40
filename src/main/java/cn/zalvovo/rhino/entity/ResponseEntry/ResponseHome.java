/*
 * Home screen response made of three lists: activity banners, main list entries and bottom
 * banners. toString serializes the three lists to JSON and joins them with "&". equals and
 * hashCode are both built on that string, so two instances count as equal exactly when their
 * serialized contents match.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <code>{@link ResponseHome}</code>
 * summary home 返回实体类
 */
public class ResponseHome extends CommEntity implements Serializable {
    @JsonNode(key = "actvity_banners")
    private List<ResponseBanner> actvity_banners;
    @JsonNode(key = "main_list")
    private List<ResponseMainList> main_list;
    @JsonNode(key = "bottom_banners")
    private List<ResponseBottomBanners> bottom_banners;

    public List<ResponseMainList> getMain_list() {
        return main_list;
    }

    public void setMain_list(List<ResponseMainList> main_list) {
        this.main_list = main_list;
    }

    public List<ResponseBanner> getActvity_banners() {
        return actvity_banners;
    }

    public void setActvity_banners(List<ResponseBanner> actvity_banners) {
        this.actvity_banners = actvity_banners;
    }

    public List<ResponseBottomBanners> getBottom_banners() {
        return bottom_banners;
    }

    public void setBottom_banners(List<ResponseBottomBanners> bottom_banners) {
        this.bottom_banners = bottom_banners;
    }

    @Override
    public String toString() {
        // Starts empty so that a serialization failure returns "" instead of throwing.
        String toStr = "";
        try {
            // The order banners, main list, bottom banners is fixed, and equals and hashCode
            // depend on it.
            toStr = JsonResolver.toJson(actvity_banners) + "&" + JsonResolver.toJson(main_list) + "&" + JsonResolver.toJson(bottom_banners);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toStr;
    }

    @Override
    public boolean equals(Object o) {
        // Compares serialized text, so a change to any element of any list changes the result; the
        // instanceof check also rejects a null o.
        if (o != null && o instanceof ResponseHome && o.toString().equals(this.toString()))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Must stay derived from toString so that equal objects keep equal hash codes.
        return toString().hashCode();
    }
}
