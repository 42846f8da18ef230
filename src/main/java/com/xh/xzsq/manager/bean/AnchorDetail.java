/*
 * Details of one dubbing voice, one JSON object a line in anchors.data and in the voice cache.
 */
package com.xh.xzsq.manager.bean;

public class AnchorDetail {
    private AnchorBean anchor;

    public AnchorBean getAnchor() {
        return anchor;
    }

    /**
     * The voice itself: id, name, avatar address, character description, sample audio
     * address, the category ids it belongs to (comma separated), the price tiers ("upper
     * length,price|..."), and "vaild" ("1" when it may be offered).
     */
    public static class AnchorBean {
        private String id;
        private String name;
        private String icon;
        private String character;
        private String url;
        private String type;
        private String price;
        private String vaild;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCharacter() {
            return character;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getVaild() {
            return vaild;
        }
    }
}
