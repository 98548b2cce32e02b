package com.jetbrains.bean.cache;

/** One item element of an XmlSection: four attributes in the order XmlSection reads them. */
public class OAuthProviderSource {
  private final String id;
  private final String name;
  private final String url;
  private final String value;

  public OAuthProviderSource(String id, String name, String url, String value) {
    this.id = id;
    this.name = name;
    this.url = url;
    this.value = value;
  }

  public String getId(long key) { return id; }

  public String getName(long key) { return name; }

  public String getIcon(long key) { return url; }

  public String getDarkIcon(long key) { return value; }
}
