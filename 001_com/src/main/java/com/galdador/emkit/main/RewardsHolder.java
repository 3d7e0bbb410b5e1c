/*
 * Mutable bean for one reward item. It holds identity and title, point and buy-now costs, sale and
 * role restrictions, availability dates and quantities, several image paths, auction data,
 * ordering and display flags, a category, a URL, an image list and a per-user cap. Each accessor
 * copies a value in or out with no validation, so keeping related fields consistent is left to the
 * code that fills the object.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class RewardsHolder{

  /**
   * The explicit 0 equals the default value of an int field, so a reward whose ID was never set
   * reads 0.
   */
  private int RewardID = 0;
  private int PortalID;
  private String Title;
  /**
   * CostInPoints is an int while BuyNowCost is a String, so the buy-now price is stored as
   * received and never parsed here.
   */
  private int CostInPoints;
  private String BuyNowCost;
  /**
   * NotForSale and the other boxed Boolean flags default to null rather than false, and unboxing
   * an unset one throws NullPointerException.
   */
  private Boolean NotForSale;
  private String RequiredRoleID;
  private String RequiredRole;
  /**
   * The availability dates are unparsed Strings; nothing in this class compares them with the
   * current time.
   */
  private String AvailableStartDate;
  private String AvailableEndDate;
  /**
   * The two quantities are independent ints with no constraint between them, so nothing here keeps
   * the remaining count within 0 and the available count.
   */
  private int QuantityAvailable;
  private int QuantityRemaining;
  private String DefaultImage;
  private String Teaser;
  private String Description;
  private String CssClass;
  private Boolean IsAuction;
  /**
   * AuctionID, Auction and IsAuction are set separately; this class does not check that they
   * agree, for example that IsAuction being true comes with a non-null Auction.
   */
  private String AuctionID;
  private Auction Auction;
  /**
   * Ordinal defaults to 0, and no sorting by it happens in this class.
   */
  private int Ordinal;
  private Boolean IsFeatured;
  private Boolean IsShowcased;
  private Boolean Active;
  private String DateCreated;
  private String DateUpdated;
  private String UpdatedBy;
  private String GridImage;
  private String AsideImage;
  private String FeaturedImage;
  private Boolean IsInRole;
  /**
   * The category ID and name are stored apart, and no lookup links one to the other here.
   */
  private int RewardCategoryID;
  private String RewardCategoryName;
  private String RewardURL;
  private ArrayList<Images> Images;
  /**
   * CurrentUserCap defaults to 0 when never set, the same value as an explicit cap of zero.
   */
  private int CurrentUserCap;

  public int getRewardID() {
    return RewardID;
  }

  public void setRewardID(int rewardID) {
    RewardID = rewardID;
  }

  public int getPortalID() {
    return PortalID;
  }

  public void setPortalID(int portalID) {
    PortalID = portalID;
  }

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public int getCostInPoints() {
    return CostInPoints;
  }

  public void setCostInPoints(int costInPoints) {
    CostInPoints = costInPoints;
  }

  public String getBuyNowCost() {
    return BuyNowCost;
  }

  public void setBuyNowCost(String buyNowCost) {
    BuyNowCost = buyNowCost;
  }

  public Boolean getNotForSale() {
    return NotForSale;
  }

  public void setNotForSale(Boolean notForSale) {
    NotForSale = notForSale;
  }

  public String getRequiredRoleID() {
    return RequiredRoleID;
  }

  public void setRequiredRoleID(String requiredRoleID) {
    RequiredRoleID = requiredRoleID;
  }

  public String getRequiredRole() {
    return RequiredRole;
  }

  public void setRequiredRole(String requiredRole) {
    RequiredRole = requiredRole;
  }

  public String getAvailableStartDate() {
    return AvailableStartDate;
  }

  public void setAvailableStartDate(String availableStartDate) {
    AvailableStartDate = availableStartDate;
  }

  public String getAvailableEndDate() {
    return AvailableEndDate;
  }

  public void setAvailableEndDate(String availableEndDate) {
    AvailableEndDate = availableEndDate;
  }

  public int getQuantityAvailable() {
    return QuantityAvailable;
  }

  public void setQuantityAvailable(int quantityAvailable) {
    QuantityAvailable = quantityAvailable;
  }

  public int getQuantityRemaining() {
    return QuantityRemaining;
  }

  public void setQuantityRemaining(int quantityRemaining) {
    QuantityRemaining = quantityRemaining;
  }

  public String getDefaultImage() {
    return DefaultImage;
  }

  public void setDefaultImage(String defaultImage) {
    DefaultImage = defaultImage;
  }

  public String getTeaser() {
    return Teaser;
  }

  public void setTeaser(String teaser) {
    Teaser = teaser;
  }

  public String getDescription() {
    return Description;
  }

  public void setDescription(String description) {
    Description = description;
  }

  public String getCssClass() {
    return CssClass;
  }

  public void setCssClass(String cssClass) {
    CssClass = cssClass;
  }

  /**
   * Returns null when IsAuction was never set, so a direct boolean use needs a null check first.
   */
  public Boolean getIsAuction() {
    return IsAuction;
  }

  public void setIsAuction(Boolean isAuction) {
    IsAuction = isAuction;
  }

  public String getAuctionID() {
    return AuctionID;
  }

  public void setAuctionID(String auctionID) {
    AuctionID = auctionID;
  }

  /**
   * Returns the stored Auction reference, not a copy, so changes made through it affect this
   * reward.
   */
  public Auction getAuction() {
    return Auction;
  }

  public void setAuction(Auction auction) {
    Auction = auction;
  }

  public int getOrdinal() {
    return Ordinal;
  }

  public void setOrdinal(int ordinal) {
    Ordinal = ordinal;
  }

  public Boolean getIsFeatured() {
    return IsFeatured;
  }

  public void setIsFeatured(Boolean isFeatured) {
    IsFeatured = isFeatured;
  }

  public Boolean getIsShowcased() {
    return IsShowcased;
  }

  public void setIsShowcased(Boolean isShowcased) {
    IsShowcased = isShowcased;
  }

  public Boolean getActive() {
    return Active;
  }

  public void setActive(Boolean active) {
    Active = active;
  }

  public String getDateCreated() {
    return DateCreated;
  }

  public void setDateCreated(String dateCreated) {
    DateCreated = dateCreated;
  }

  public String getDateUpdated() {
    return DateUpdated;
  }

  public void setDateUpdated(String dateUpdated) {
    DateUpdated = dateUpdated;
  }

  public String getUpdatedBy() {
    return UpdatedBy;
  }

  public void setUpdatedBy(String updatedBy) {
    UpdatedBy = updatedBy;
  }

  public String getGridImage() {
    return GridImage;
  }

  public void setGridImage(String gridImage) {
    GridImage = gridImage;
  }

  public String getAsideImage() {
    return AsideImage;
  }

  public void setAsideImage(String asideImage) {
    AsideImage = asideImage;
  }

  public String getFeaturedImage() {
    return FeaturedImage;
  }

  public void setFeaturedImage(String featuredImage) {
    FeaturedImage = featuredImage;
  }

  public Boolean getIsInRole() {
    return IsInRole;
  }

  public void setIsInRole(Boolean isInRole) {
    IsInRole = isInRole;
  }

  public int getRewardCategoryID() {
    return RewardCategoryID;
  }

  public void setRewardCategoryID(int rewardCategoryID) {
    RewardCategoryID = rewardCategoryID;
  }

  public String getRewardCategoryName() {
    return RewardCategoryName;
  }

  public void setRewardCategoryName(String rewardCategoryName) {
    RewardCategoryName = rewardCategoryName;
  }

  public String getRewardURL() {
    return RewardURL;
  }

  public void setRewardURL(String rewardURL) {
    RewardURL = rewardURL;
  }

  /**
   * Returns the list object itself; adding or removing images through it alters this reward.
   */
  public ArrayList<Images> getImages() {
    return Images;
  }

  /**
   * Keeps the caller's list by reference and accepts null, so later changes the caller makes to
   * that list appear here.
   */
  public void setImages(ArrayList<Images> images) {
    Images = images;
  }

  public int getCurrentUserCap() {
    return CurrentUserCap;
  }

  public void setCurrentUserCap(int currentUserCap) {
    CurrentUserCap = currentUserCap;
  }

}
