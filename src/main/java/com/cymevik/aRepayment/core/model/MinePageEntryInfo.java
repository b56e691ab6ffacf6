/*
 * Models a response whose code and msg strings sit beside a data payload nested three levels deep:
 * data holds a list of named groups, each group holds its own list of entries, and an entry may
 * carry a mark. The innermost MarkBean has null-safe static checks that turn its enable string
 * into decisions about whether a mark shows, whether it is a business mark and whether a click
 * removes it. Every level implements Serializable with a fixed serialVersionUID, so the whole tree
 * serializes together.
 */
package com.cymevik.aRepayment.core.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

@Keep
public class MinePageEntryInfo implements Serializable {
    /**
     * Pinned rather than computed, so serialized forms stay readable while the fields stay
     * compatible; each nested class pins its own value the same way.
     */
    private static final long serialVersionUID = 7036151469676365127L;
    private String code;
    /**
     * Reaching an entry takes getData() and then getList() twice, and any of these returns null
     * for an unset field, so each step needs its own check.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Keep
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -8597343316637662451L;

        /**
         * The getter returns the stored list itself and the setter keeps the caller's list, so
         * changes on either side show through; a group's entry list works the same way.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * One group, with an int id, a display name and its own entry list; id reads 0 until set.
         */
        @Keep
        public static class ListBeanX implements Serializable {
            private static final long serialVersionUID = -7270188855771599137L;
            private int id;
            private List<ListBean> list;
            private String name;

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * One entry of a group, with text, a link, an icon, a sort order, a color code and an
             * optional mark; its int fields read 0 and its boolean false until set.
             */
            @Keep
            public static class ListBean implements Serializable {
                private static final long serialVersionUID = -6423754111059386135L;

                /**
                 * Fixed identifier strings for two business entries.
                 */
                public static final String BUSINESS_ENTRY_FANKUI = "helpFeedback";
                public static final String BUSINESS_ENTRY_SHEQU = "myCommunity";

                /**
                 * Values for color, compared as strings: "0" is the main color and "1" is gray.
                 */
                public static final String COLOR_MAIN = "0";
                public static final String COLOR_GRAY = "1";

                private String desc1;
                private String desc2;

                private String title;
                private String skipUrl;
                private int id;
                private String iconUrl;

                /**
                 * Sort position inside the group; it stays 0 until set, so entries without one tie
                 * at 0.
                 */
                private int orderNum;
                private MarkBean mark;
                /**
                 * Typed as Object, so anything can be stored here, but serializing an entry whose
                 * extraObject is not Serializable throws NotSerializableException.
                 */
                private Object extraObject;
                private String extraId;
                private String color;
                private String code;
                private String subTitle;
                private int tsId;
                /**
                 * The setter drops the is prefix, so bean-property tools see a property named
                 * businessCloseEntry while field-based tools see isBusinessCloseEntry.
                 */
                private boolean isBusinessCloseEntry;

                public String getCode() {
                    return code;
                }

                public String getColor() {
                    return color;
                }

                public String getDesc1() {
                    return desc1;
                }

                public String getDesc2() {
                    return desc2;
                }

                public String getExtraId() {
                    return extraId;
                }

                public Object getExtraObject() {
                    return extraObject;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public int getId() {
                    return id;
                }

                public MarkBean getMark() {
                    return mark;
                }

                public int getOrderNum() {
                    return orderNum;
                }

                public String getSkipUrl() {
                    return skipUrl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public int getTsId() {
                    return tsId;
                }

                public boolean isBusinessCloseEntry() {
                    return isBusinessCloseEntry;
                }

                public void setBusinessCloseEntry(boolean businessCloseEntry) {
                    isBusinessCloseEntry = businessCloseEntry;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setDesc1(String desc1) {
                    this.desc1 = desc1;
                }

                public void setDesc2(String desc2) {
                    this.desc2 = desc2;
                }

                public void setExtraId(String extraId) {
                    this.extraId = extraId;
                }

                public void setExtraObject(Object extraObject) {
                    this.extraObject = extraObject;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMark(MarkBean mark) {
                    this.mark = mark;
                }

                public void setOrderNum(int orderNum) {
                    this.orderNum = orderNum;
                }

                public void setSkipUrl(String skipUrl) {
                    this.skipUrl = skipUrl;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTsId(int tsId) {
                    this.tsId = tsId;
                }

                /**
                 * The mark shown on an entry; enable and type are string codes, and enable drives
                 * the static checks below.
                 */
                @Keep
                public static class MarkBean implements Serializable {

                    private static final long serialVersionUID = -8614628246394016651L;

                    // 0 表示不显示
                    public static final String STATUS_DISABLE = "0";
                    /**
                     * Among the enable codes other than "0", "1" and "3" make the mark go away on
                     * click, "2" keeps it shown, and only "3" counts as a business mark.
                     */
                    public static final String STATUS_NORMAL = "1";
                    public static final String STATUS_ALWAYS_SHOW = "2";
                    public static final String STATUS_USE_BUSINESS = "3";

                    /**
                     * Codes for type, held as strings: red dot, default bubble, custom bubble and
                     * custom bubble with an expiry.
                     */
                    public static final String TYPE_RED_POINT = "0";
                    public static final String TYPE_DEFAULT_BUBBLE = "1";
                    public static final String TYPE_CUSTOM_BUBBLE = "2";
                    public static final String TYPE_CUSTOM_EXPIRE_BUBBLE = "3";

                    /**
                     * Both cid and id are ints and read 0 until set.
                     */
                    private int cid;
                    private String enable;
                    private int id;
                    private String type;
                    private String url;


                    /**
                     * Null-safe and true only when enable is exactly "3", so a null mark or an
                     * enable of "1" gives false.
                     */
                    public static boolean isBusinessMarkEnable(MarkBean markBean) {
                        return markBean != null && StringUtils.equals(markBean.enable, STATUS_USE_BUSINESS);
                    }

                    /**
                     * True only when enable is "1" or "3": for "1" isMarkEnable passes and the
                     * first equals matches; for "2" the mark shows but stays after a click; for
                     * "0" or a null mark the first check fails, and that short-circuit also keeps
                     * markBean.enable from being read on null.
                     */
                    public static boolean isClickGone(MarkBean markBean) {
                        return isMarkEnable(markBean) && (StringUtils.equals(markBean.enable, STATUS_NORMAL) || StringUtils.equals(markBean.enable, STATUS_USE_BUSINESS));
                    }

                    //只有 enable 等于 0 或 markBean 为 null 时不显示
                    public static boolean isMarkEnable(MarkBean markBean) {
                        // Any other code, even an unknown one such as "7", counts as enabled,
                        // because the test only rules out "0".
                        return markBean != null && !StringUtils.equals(markBean.enable, STATUS_DISABLE);
                    }

                    public int getCid() {
                        return cid;
                    }

                    public String getEnable() {
                        return enable;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setCid(int cid) {
                        this.cid = cid;
                    }

                    public void setEnable(String enable) {
                        this.enable = enable;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
