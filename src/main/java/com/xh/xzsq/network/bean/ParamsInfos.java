/*
 * Request body of the AI commands and streams, serialized with Gson so every field name is a wire
 * name (null fields are left out). The stream APIs wrap it: the outer object carries the device and
 * app identity in base, the command name in cmd and the caller's request in param. The request side
 * holds the text (content, longText, outlineText), the prompt id and its conditions (an ordered
 * list, or conditionsMap by key), rewrite options, the PPT outline options, and the third-party
 * sign-in fields. Serializable, so screens can pass a prepared request as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ParamsInfos implements Serializable {
    public ParamsInfos base;
    public String cmd;
    public ParamsInfos param;
    public String sha1;
    public String userid;
    public String timestamp;
    public String deviceid;
    public String sid;
    public String osid;
    public String lg;
    public String df;
    public String version;
    public String ua;
    public String ap;
    public String apiVersion;
    public String appId;
    public boolean newFormat;
    public String content;
    public String promptId;
    public List<String> conditions;
    public Map<String, String> conditionsMap;
    public String changeType;
    public int intensity;
    public String longText;
    public String outlineText;
    public String outlineId;
    public String mainIdea;
    public String language;
    public String sheet;
    public String audience;
    public String scene;
    public String reporter;
    public String modelCode;
    public List<String> plugins;
    public boolean needtree;
    public boolean hasContent;
    public String authtype;
    public String authname;
    public String authpassword;
    public String authunionid;
    public String name;
    public String sex;
    public String qq;
    public String telephone;
    public String weixin;
    public String email;
    public String photo;
}
