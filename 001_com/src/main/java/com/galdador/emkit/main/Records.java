/*
 * Mutable bean describing one article: approval and featured flags, article and portal IDs, image
 * name, folder and URL, author alias, categories, image caption, comment and view counts, publish
 * date, rating, titles, summary, link and an HTML snippet. Every accessor copies a value in or out
 * with no checks or conversion, so any consistency between related fields is up to whoever fills
 * the record.
 */
package com.galdador.emkit.main;

public class Records {

    /**
     * Approved and Featured are boxed Boolean, so an unset record holds null rather than false;
     * unboxing one in a condition then throws NullPointerException.
     */
    private Boolean Approved;
    private int ArticleID;
    private String ArticleImage;
    private String ArticleImageFolder;
    private String ArticleImageURL;
    private String AuthorAliasName;
    private Boolean Featured;
    /**
     * InCategories is a single String rather than a list, and no splitting into separate
     * categories happens in this class.
     */
    private String InCategories;
    private String MainImageDescription;
    private String MainImageTitle;
    /**
     * These counts are ints defaulting to 0, so a record whose counts were never set reads the
     * same as one with no comments or views.
     */
    private int NumberOfComments;
    private int NumberOfViews;
    private int PortalID;
    /**
     * PublishDate stays an unparsed String in whatever format the setter received; nothing here
     * validates or compares it.
     */
    private String PublishDate;

    /**
     * Returns the boxed value as is, which may be null, so callers should check for null before
     * treating it as a boolean.
     */
    public Boolean getApproved() {
        return Approved;
    }

    public void setApproved(Boolean approved) {
        Approved = approved;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    public String getArticleImage() {
        return ArticleImage;
    }

    public void setArticleImage(String articleImage) {
        ArticleImage = articleImage;
    }

    public String getArticleImageFolder() {
        return ArticleImageFolder;
    }

    public void setArticleImageFolder(String articleImageFolder) {
        ArticleImageFolder = articleImageFolder;
    }

    public String getArticleImageURL() {
        return ArticleImageURL;
    }

    public void setArticleImageURL(String articleImageURL) {
        ArticleImageURL = articleImageURL;
    }

    public String getAuthorAliasName() {
        return AuthorAliasName;
    }

    public void setAuthorAliasName(String authorAliasName) {
        AuthorAliasName = authorAliasName;
    }

    /**
     * Returns null when Featured was never set, in the same way as getApproved.
     */
    public Boolean getFeatured() {
        return Featured;
    }

    public void setFeatured(Boolean featured) {
        Featured = featured;
    }

    public String getInCategories() {
        return InCategories;
    }

    public void setInCategories(String inCategories) {
        InCategories = inCategories;
    }

    public String getMainImageDescription() {
        return MainImageDescription;
    }

    public void setMainImageDescription(String mainImageDescription) {
        MainImageDescription = mainImageDescription;
    }

    public String getMainImageTitle() {
        return MainImageTitle;
    }

    public void setMainImageTitle(String mainImageTitle) {
        MainImageTitle = mainImageTitle;
    }

    public int getNumberOfComments() {
        return NumberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        NumberOfComments = numberOfComments;
    }

    public int getNumberOfViews() {
        return NumberOfViews;
    }

    public void setNumberOfViews(int numberOfViews) {
        NumberOfViews = numberOfViews;
    }

    public int getPortalID() {
        return PortalID;
    }

    public void setPortalID(int portalID) {
        PortalID = portalID;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public int getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(int ratingCount) {
        RatingCount = ratingCount;
    }

    public int getRatingValue() {
        return RatingValue;
    }

    public void setRatingValue(int ratingValue) {
        RatingValue = ratingValue;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleLink() {
        return TitleLink;
    }

    public void setTitleLink(String titleLink) {
        TitleLink = titleLink;
    }

    /**
     * RatingCount and RatingValue are ints, so an unrated record reads 0 for both.
     */
    private int RatingCount;
    private int RatingValue;
    private String SubTitle;

    public String getHTMLSnippet() {
        return HTMLSnippet;
    }

    /**
     * The parameter has the same name as the field, which is why this.HTMLSnippet is needed;
     * without this, the parameter would be assigned to itself and the field would stay null.
     */
    public void setHTMLSnippet(String HTMLSnippet) {
        this.HTMLSnippet = HTMLSnippet;
    }

    private String Summary;
    private String Title;
    private String TitleLink;
    /**
     * The snippet is kept as a plain String exactly as set; this class does not parse or alter the
     * markup.
     */
    private String HTMLSnippet;
}
