/*
 * Mirrors a nested JSON response as a tree of plain beans that a JSON binder fills and the UI then
 * reads. HomeBean adds a single data object to whatever it inherits from BaseResult. That data
 * object holds one focus entry, a list of recommended panoramas and a list of recommended members,
 * and each member carries its own list of works. No class here has logic: each getter returns its
 * field and each setter overwrites it, with no checks. Any reference field or list may therefore
 * be null, and numeric-looking values stay as text until a caller parses them.
 */
package com.talvavik.swproject.dynamicscenic.ui.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * Root of the bound tree, filled through its setter by the JSON binder from the key "data";
 * everything else it needs comes from BaseResult.
 */
public class HomeBean extends BaseResult {

    /**
     * Stays null when the response has no "data" key or has not been bound yet, so callers must
     * check it before walking into the nested lists.
     */
    private DataBean data;

    /**
     * Returns the same DataBean instance each time, so changes made through its setters are seen
     * by every holder of this HomeBean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole subtree at once; no merge with a previously stored DataBean takes place.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups three top-level keys. forcus_list is bound as a single object, while recom_panoramic
     * and recom_member are bound as arrays, so the JSON must use those shapes under those keys for
     * binding to fill them.
     */
    public static class DataBean {

        /**
         * A single object, not a list; a response that omits the key leaves this null.
         */
        private ForcusListBean forcus_list;
        /**
         * Order is kept as the JSON array gives it; nothing here sorts, filters or drops duplicate
         * entries.
         */
        private List<RecomPanoramicBean> recom_panoramic;
        /**
         * May be null or empty; code that indexes into it should check the size first, since an
         * empty array binds to an empty list.
         */
        private List<RecomMemberBean> recom_member;

        /**
         * The snake_case accessor names give a bean property name identical to the JSON key
         * forcus_list, so binding matches on the exact name.
         */
        public ForcusListBean getForcus_list() {
            return forcus_list;
        }

        public void setForcus_list(ForcusListBean forcus_list) {
            this.forcus_list = forcus_list;
        }

        public List<RecomPanoramicBean> getRecom_panoramic() {
            return recom_panoramic;
        }

        public void setRecom_panoramic(List<RecomPanoramicBean> recom_panoramic) {
            this.recom_panoramic = recom_panoramic;
        }

        public List<RecomMemberBean> getRecom_member() {
            return recom_member;
        }

        public void setRecom_member(List<RecomMemberBean> recom_member) {
            this.recom_member = recom_member;
        }

        /**
         * Three free-text strings taken as the JSON sends them; content is stored raw, with no
         * parsing, trimming or length limit applied here.
         */
        public static class ForcusListBean {

            private String name;
            private String description;
            private String content;

            /**
             * Returns whatever text was bound, possibly null when the key was missing.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * One recommended panorama. Its coordinates and counters are kept as strings, so callers
         * that need numbers must parse them and handle null or empty text themselves.
         */
        public static class RecomPanoramicBean {

            /**
             * Held as text; comparisons between two of these entries must use equals rather than
             * ==.
             */
            private String id;
            private String title;
            /**
             * Longitude as text. For example, Double.parseDouble("120.5") gives 120.5, while
             * parsing "" or a null value throws, so map code has to guard before converting.
             */
            private String lng;
            /**
             * Latitude as text, under the same parsing rule as lng; the two are bound
             * independently, so one can be present while the other is null.
             */
            private String lat;
            /**
             * Full panorama address and its thumbnail below are separate keys; nothing here
             * derives one from the other.
             */
            private String pano_url;
            private String pano_thumb_url;
            /**
             * A count held as a string, so it can be shown as is but must be parsed before any
             * arithmetic.
             */
            private String gratuity_count;
            /**
             * Nested object from the key "counter"; null when that key is absent, so reading
             * getCounter().getClick() needs a null check on the counter first.
             */
            private CounterBean counter;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getPano_url() {
                return pano_url;
            }

            public void setPano_url(String pano_url) {
                this.pano_url = pano_url;
            }

            public String getPano_thumb_url() {
                return pano_thumb_url;
            }

            public void setPano_thumb_url(String pano_thumb_url) {
                this.pano_thumb_url = pano_thumb_url;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }

            /**
             * Returns the nested counter instance itself, so setting a value on it changes what
             * this panorama holds.
             */
            public CounterBean getCounter() {
                return counter;
            }

            public void setCounter(CounterBean counter) {
                this.counter = counter;
            }

            /**
             * Four counters, all kept as strings. Sorting by them as strings gives the wrong
             * order: "9".compareTo("10") is positive, so "9" would rank above "10" unless each
             * value is parsed to a number first.
             */
            public static class CounterBean {

                /**
                 * Display text from the key "click"; no formatting such as thousands separators is
                 * applied here.
                 */
                private String click;
                private String comment;
                private String praise;
                /**
                 * Stored under the snake_case key pano_count_num; like the other counters it is
                 * never converted to a number in this class.
                 */
                private String pano_count_num;

                public String getClick() {
                    return click;
                }

                public void setClick(String click) {
                    this.click = click;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getPraise() {
                    return praise;
                }

                public void setPraise(String praise) {
                    this.praise = praise;
                }

                public String getPano_count_num() {
                    return pano_count_num;
                }

                public void setPano_count_num(String pano_count_num) {
                    this.pano_count_num = pano_count_num;
                }
            }
        }

        /**
         * One recommended member. The field names mix snake_case keys (nick_name, photo_path) with
         * camelCase ones (headUrl, attentionState), and each binds under its own spelling. The
         * member's works arrive as a nested list.
         */
        public static class RecomMemberBean {

            private String id;
            private String nick_name;
            /**
             * photo_path and photo_name are two separate strings; this class never joins them into
             * a single location.
             */
            private String photo_path;
            private String photo_name;
            private String signature;
            /**
             * Bound from the camelCase key headUrl; it is independent of photo_path and photo_name
             * and is not filled from them.
             */
            private String headUrl;
            /**
             * The only primitive field in the tree. It defaults to 0 when the key is missing, so a
             * missing value cannot be told apart from a sent 0.
             */
            private int attentionState;
            /**
             * Null when the key is absent; an empty JSON array gives an empty list. Each element
             * is a separate WorksBean instance.
             */
            private List<WorksBean> works;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getPhoto_name() {
                return photo_name;
            }

            public void setPhoto_name(String photo_name) {
                this.photo_name = photo_name;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            /**
             * Returns the stored int directly; because it is primitive it never yields null,
             * unlike every string field here.
             */
            public int getAttentionState() {
                return attentionState;
            }

            /**
             * The only way to change the state after binding; nothing here saves the new value
             * anywhere else.
             */
            public void setAttentionState(int attentionState) {
                this.attentionState = attentionState;
            }

            /**
             * Returns the bound list itself rather than a copy, so adding or removing items
             * changes this member's works for every reader.
             */
            public List<WorksBean> getWorks() {
                return works;
            }

            public void setWorks(List<WorksBean> works) {
                this.works = works;
            }

            /**
             * One work of a member. Every field is a string, including on/off style settings,
             * sizes and coordinates, so any check has to compare text or parse it first. Some keys
             * such as pano_url and lng also appear on RecomPanoramicBean, but the two types are
             * unrelated, so turning one into the other needs a copy field by field.
             */
            public static class WorksBean {

                private String id;
                /**
                 * A reference value kept as text; nothing here looks up what it points to.
                 */
                private String panoramic_type_id;
                private String rid;
                private String uid;
                private String title;
                private String thumb_path;
                private String thumb_name;
                private String thumbs;
                private String summary;
                /**
                 * recommend and stickie are kept as whatever strings the JSON sends; no boolean
                 * conversion happens here.
                 */
                private String recommend;
                private String stickie;
                private String play_rules;
                private String autorotate;
                private String global_commentary;
                private String global_music;
                /**
                 * Binds the JSON key "status" to the field statusX. The Java accessors use the
                 * name statusX, so removing this annotation or renaming it would stop "status"
                 * from reaching this field.
                 */
                @JSONField(name = "status")
                private String statusX;
                /**
                 * A percentage kept as text; callers that draw progress must parse it and decide
                 * what to do with null or non-numeric input.
                 */
                private String process_percent;
                /**
                 * A timestamp string stored exactly as sent; no date parsing or time zone handling
                 * takes place in this class.
                 */
                private String created_at;
                /**
                 * Same text form as the panorama coordinates, with the same parsing rules and the
                 * same null and empty cases.
                 */
                private String lng;
                private String lat;
                /**
                 * Free text that is bound separately from lng and lat and never derived from them.
                 */
                private String address;
                private String thumbs_opened;
                private String thumbs_loop;
                private String footmark;
                private String gyro;
                private String comment;
                /**
                 * The show* keys that follow are independent strings; a caller must compare each
                 * one against the value the server uses, since none is turned into a boolean here.
                 */
                private String showlogo;
                private String showuser;
                private String showviewnum;
                private String showvrglasses;
                private String showprofile;
                private String showpraise;
                private String showshare;
                /**
                 * Kept as text like the other flags; whether a work counts as published depends on
                 * how callers compare this string.
                 */
                private String flag_publish;
                private String atlas_id;
                private String mask;
                private String mask_id;
                private String mask_type;
                /**
                 * Width and height are strings, so working out an aspect ratio needs both parsed
                 * first; for example "200" and "100" give 2.0, while an empty string makes the
                 * parse throw.
                 */
                private String mask_width;
                private String mask_height;
                private String custom_logo;
                private String loading_img;
                private String opening_tips;
                private String music_type;
                private String commentary_type;
                private String radar_mapstatus;
                /**
                 * Stored apart from mask_width and mask_height, and never computed from them.
                 */
                private String mask_size;
                private String use_start_img;
                private String use_end_img;
                /**
                 * Same key name as on RecomPanoramicBean, but bound on this type from each element
                 * of the works array.
                 */
                private String pano_url;
                private String pano_thumb_url;
                /**
                 * Text count, as on the panorama bean; it must be parsed before any sum or
                 * comparison.
                 */
                private String gratuity_count;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPanoramic_type_id() {
                    return panoramic_type_id;
                }

                public void setPanoramic_type_id(String panoramic_type_id) {
                    this.panoramic_type_id = panoramic_type_id;
                }

                public String getRid() {
                    return rid;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getThumb_path() {
                    return thumb_path;
                }

                public void setThumb_path(String thumb_path) {
                    this.thumb_path = thumb_path;
                }

                public String getThumb_name() {
                    return thumb_name;
                }

                public void setThumb_name(String thumb_name) {
                    this.thumb_name = thumb_name;
                }

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getRecommend() {
                    return recommend;
                }

                public void setRecommend(String recommend) {
                    this.recommend = recommend;
                }

                public String getStickie() {
                    return stickie;
                }

                public void setStickie(String stickie) {
                    this.stickie = stickie;
                }

                public String getPlay_rules() {
                    return play_rules;
                }

                public void setPlay_rules(String play_rules) {
                    this.play_rules = play_rules;
                }

                public String getAutorotate() {
                    return autorotate;
                }

                public void setAutorotate(String autorotate) {
                    this.autorotate = autorotate;
                }

                public String getGlobal_commentary() {
                    return global_commentary;
                }

                public void setGlobal_commentary(String global_commentary) {
                    this.global_commentary = global_commentary;
                }

                public String getGlobal_music() {
                    return global_music;
                }

                public void setGlobal_music(String global_music) {
                    this.global_music = global_music;
                }

                /**
                 * Callers read the JSON "status" value through this accessor; the key mapping
                 * comes from the annotation on the field, not from the method name.
                 */
                public String getStatusX() {
                    return statusX;
                }

                /**
                 * Overwrites the value that was bound from "status"; the field name and the JSON
                 * key differ only because of the annotation.
                 */
                public void setStatusX(String statusX) {
                    this.statusX = statusX;
                }

                public String getProcess_percent() {
                    return process_percent;
                }

                public void setProcess_percent(String process_percent) {
                    this.process_percent = process_percent;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getThumbs_opened() {
                    return thumbs_opened;
                }

                public void setThumbs_opened(String thumbs_opened) {
                    this.thumbs_opened = thumbs_opened;
                }

                public String getThumbs_loop() {
                    return thumbs_loop;
                }

                public void setThumbs_loop(String thumbs_loop) {
                    this.thumbs_loop = thumbs_loop;
                }

                public String getFootmark() {
                    return footmark;
                }

                public void setFootmark(String footmark) {
                    this.footmark = footmark;
                }

                public String getGyro() {
                    return gyro;
                }

                public void setGyro(String gyro) {
                    this.gyro = gyro;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getShowlogo() {
                    return showlogo;
                }

                public void setShowlogo(String showlogo) {
                    this.showlogo = showlogo;
                }

                public String getShowuser() {
                    return showuser;
                }

                public void setShowuser(String showuser) {
                    this.showuser = showuser;
                }

                public String getShowviewnum() {
                    return showviewnum;
                }

                public void setShowviewnum(String showviewnum) {
                    this.showviewnum = showviewnum;
                }

                public String getShowvrglasses() {
                    return showvrglasses;
                }

                public void setShowvrglasses(String showvrglasses) {
                    this.showvrglasses = showvrglasses;
                }

                public String getShowprofile() {
                    return showprofile;
                }

                public void setShowprofile(String showprofile) {
                    this.showprofile = showprofile;
                }

                public String getShowpraise() {
                    return showpraise;
                }

                public void setShowpraise(String showpraise) {
                    this.showpraise = showpraise;
                }

                public String getShowshare() {
                    return showshare;
                }

                public void setShowshare(String showshare) {
                    this.showshare = showshare;
                }

                public String getFlag_publish() {
                    return flag_publish;
                }

                public void setFlag_publish(String flag_publish) {
                    this.flag_publish = flag_publish;
                }

                public String getAtlas_id() {
                    return atlas_id;
                }

                public void setAtlas_id(String atlas_id) {
                    this.atlas_id = atlas_id;
                }

                public String getMask() {
                    return mask;
                }

                public void setMask(String mask) {
                    this.mask = mask;
                }

                public String getMask_id() {
                    return mask_id;
                }

                public void setMask_id(String mask_id) {
                    this.mask_id = mask_id;
                }

                public String getMask_type() {
                    return mask_type;
                }

                public void setMask_type(String mask_type) {
                    this.mask_type = mask_type;
                }

                public String getMask_width() {
                    return mask_width;
                }

                public void setMask_width(String mask_width) {
                    this.mask_width = mask_width;
                }

                public String getMask_height() {
                    return mask_height;
                }

                public void setMask_height(String mask_height) {
                    this.mask_height = mask_height;
                }

                public String getCustom_logo() {
                    return custom_logo;
                }

                public void setCustom_logo(String custom_logo) {
                    this.custom_logo = custom_logo;
                }

                public String getLoading_img() {
                    return loading_img;
                }

                public void setLoading_img(String loading_img) {
                    this.loading_img = loading_img;
                }

                public String getOpening_tips() {
                    return opening_tips;
                }

                public void setOpening_tips(String opening_tips) {
                    this.opening_tips = opening_tips;
                }

                public String getMusic_type() {
                    return music_type;
                }

                public void setMusic_type(String music_type) {
                    this.music_type = music_type;
                }

                public String getCommentary_type() {
                    return commentary_type;
                }

                public void setCommentary_type(String commentary_type) {
                    this.commentary_type = commentary_type;
                }

                public String getRadar_mapstatus() {
                    return radar_mapstatus;
                }

                public void setRadar_mapstatus(String radar_mapstatus) {
                    this.radar_mapstatus = radar_mapstatus;
                }

                public String getMask_size() {
                    return mask_size;
                }

                public void setMask_size(String mask_size) {
                    this.mask_size = mask_size;
                }

                public String getUse_start_img() {
                    return use_start_img;
                }

                public void setUse_start_img(String use_start_img) {
                    this.use_start_img = use_start_img;
                }

                public String getUse_end_img() {
                    return use_end_img;
                }

                public void setUse_end_img(String use_end_img) {
                    this.use_end_img = use_end_img;
                }

                public String getPano_url() {
                    return pano_url;
                }

                public void setPano_url(String pano_url) {
                    this.pano_url = pano_url;
                }

                public String getPano_thumb_url() {
                    return pano_thumb_url;
                }

                public void setPano_thumb_url(String pano_thumb_url) {
                    this.pano_thumb_url = pano_thumb_url;
                }

                public String getGratuity_count() {
                    return gratuity_count;
                }

                /**
                 * The last setter in the tree. Like the others it stores the reference it is given
                 * without any check, so a null argument clears the value.
                 */
                public void setGratuity_count(String gratuity_count) {
                    this.gratuity_count = gratuity_count;
                }
            }
        }
    }
}
