/*
 * Holds one card's display data as nine unvalidated strings: id, name, image, link, two
 * descriptions, two tags and a bank name. Accessors store and return values as given, and toString
 * prints every field for logging.
 */
package com.cymevik.aRepayment.core.model.applycardjs;

import androidx.annotation.Keep;

@Keep
public class CardData {
    private String id;
    private String name;
    private String img;
    private String url;
    private String description;
    private String description2;
    private String tagNew1;
    private String tagNew2;
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTagNew1() {
        return tagNew1;
    }

    public String getTagNew2() {
        return tagNew2;
    }

    public String getUrl() {
        return url;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagNew1(String tagNew1) {
        this.tagNew1 = tagNew1;
    }

    public void setTagNew2(String tagNew2) {
        this.tagNew2 = tagNew2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints all nine fields in declaration order, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        // A null field prints as name='null', which looks the same as the literal string "null",
        // so this output cannot tell the two apart.
        return "CardData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", description2='" + description2 + '\'' +
                ", tagNew1='" + tagNew1 + '\'' +
                ", tagNew2='" + tagNew2 + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
