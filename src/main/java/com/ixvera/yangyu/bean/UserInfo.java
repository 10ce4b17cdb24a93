/*
 * Holds one user's profile as a large set of plain fields, from login values such as username and
 * token, through verification flags, study-abroad preferences and ratings, to lists of discounts,
 * evaluations and services. Every field is read and written by a getter and setter that store and
 * return values unchanged, with no validation, copying or derived state. One constructor fills id,
 * username, token, alias and icon; the other leaves every field at its Java default. Lists and
 * nested objects are held by reference, and because the class is Serializable those nested types
 * take part in Java serialization too.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	private String id;
	private String username;
	/**
	 * token is an ordinary string field; because the class is Serializable, it is written out
	 * along with everything else whenever an instance is serialized.
	 */
	private String token;
	/**
	 * 昵称
	 */
	private String alias;
	private String name;
	/**
	 * 头像
	 */
	private String icon;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * role is an int with no constants or range check here; an unset role reads as 0.
	 */
	private int role;
	private String country;
	private String city;
	/**
	 * 个人简介
	 */
	private String about;
	private String mobile;
	/**
	 * voucher, classFee and money, the last declared further down, are ints, so a fractional
	 * amount would have to be scaled before it is stored.
	 */
	private int voucher;
	/**
	 * 是否实名认证
	 */
	private boolean authedIdent;
	/**
	 * 是否职业认证
	 */
	private boolean authedQualification;
	/**
	 * 是否出国资格认证
	 */
	private boolean authedOversea;
	/**
	 * authedMobile and authedQQ, like the three flags above, default to false and are read through
	 * is-prefixed getters.
	 */
	private boolean authedMobile;
	private boolean authedQQ;
	private String qq;
	/**
	 * evaluationFraction is a float, unlike the int counters, so it can hold a fractional value;
	 * it starts at 0.0.
	 */
	private float evaluationFraction;
	private int classFee;
	private String ident;
	private int teachingTime;
	private String identType;

	public int getClassFee() {
		return classFee;
	}

	public String getIdent() {
		return ident;
	}

	public int getTeachingTime() {
		return teachingTime;
	}

	public String getIdentType() {
		return identType;
	}

	public void setClassFee(int classFee) {
		this.classFee = classFee;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public void setTeachingTime(int teachingTime) {
		this.teachingTime = teachingTime;
	}

	public void setIdentType(String identType) {
		this.identType = identType;
	}

	/**
	 * Fields are declared in several blocks spread through the class and mixed in with accessors;
	 * they all belong to the same object and are serialized together.
	 */
	private String abroadExpectCollege;
	/**
	 * 留学生意向专业
	 */
	private String abroadExpectProfession;
	/**
	 * The two abroadDoc flags are independent booleans; nothing here derives one from the other or
	 * from the profile fields.
	 */
	private boolean abroadDocSelfCompleted;
	private boolean abroadDocRcmdCompleted;

	/**
	 * 管家标签
	 */
	private List<String> tags;

	/**
	 * 出国意向国家
	 */
	private String abroadCountry;

	/**
	 * 家长预算
	 */
	private String abroadMoney;

	/**
	 * 家长需要的服务
	 */
	private String abroadCareService;

	/**
	 * 留学生托福成绩
	 */
	private int abroadEngTofel;

	/**
	 * 雅思
	 */
	private float abroadEngIelts;

	/**
	 * 留学生学历
	 */
	private String abroadDegree;

	/**
	 * 管家专业
	 */
	private String college;

	/**
	 * imid, huanxinid and imUserId are three separate string fields; setting one leaves the others
	 * untouched.
	 */
	private String imid;

	/**
	 * Defaults to false and is read through isFirstFreecharge.
	 */
	private boolean firstFreecharge;

	private String huanxinid;

	public String getHuanxinid() {
		return huanxinid;
	}

	public void setHuanxinid(String huanxinid) {
		this.huanxinid = huanxinid;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	/**
	 * Returns an int while getAbroadEngIelts returns a float, so the two scores have different
	 * types; an unset score reads as 0.
	 */
	public int getAbroadEngTofel() {
		return abroadEngTofel;
	}

	public void setAbroadEngTofel(int abroadEngTofel) {
		this.abroadEngTofel = abroadEngTofel;
	}

	public float getAbroadEngIelts() {
		return abroadEngIelts;
	}

	public void setAbroadEngIelts(float abroadEngIelts) {
		this.abroadEngIelts = abroadEngIelts;
	}

	public String getAbroadDegree() {
		return abroadDegree;
	}

	public void setAbroadDegree(String abroadDegree) {
		this.abroadDegree = abroadDegree;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this object's tags; it
	 * is null until setTags is called.
	 */
	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	private int money;

	public String getId() {
		return id;
	}

	public int getRole() {
		return role;
	}

	public String getGender() {
		return gender;
	}

	public String getCountry() {
		return country;
	}

	public String getAbout() {
		return about;
	}

	public String getMobile() {
		return mobile;
	}

	public int getVoucher() {
		return voucher;
	}

	public void setVoucher(int voucher) {
		this.voucher = voucher;
	}

	public String getQq() {
		return qq;
	}

	public String getAlias() {
		return alias;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getAbroadExpectCollege() {
		return abroadExpectCollege;
	}

	public String getAbroadExpectProfession() {
		return abroadExpectProfession;
	}

	public int getMoney() {
		return money;
	}

	public String getAbroadCountry() {
		return abroadCountry;
	}

	public String getAbroadMoney() {
		return abroadMoney;
	}

	public String getAbroadCareService() {
		return abroadCareService;
	}

	public boolean isAuthedIdent() {
		return authedIdent;
	}

	public boolean isAuthedMobile() {
		return authedMobile;
	}

	public boolean isAuthedOversea() {
		return authedOversea;
	}

	public boolean isAuthedQQ() {
		return authedQQ;
	}

	public boolean isAuthedQualification() {
		return authedQualification;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRole(int role) {
		this.role = role;
	}

	/**
	 * The parameter is named gender_id, but the method simply stores the string it receives in
	 * gender, as setCity does for city.
	 */
	public void setGender(String gender_id) {
		this.gender = gender_id;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCity(String city_id) {
		this.city = city_id;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setAbroadExpectCollege(String abroadExpectCollege) {
		this.abroadExpectCollege = abroadExpectCollege;
	}

	public void setAbroadExpectProfession(String abroadExpectProfession) {
		this.abroadExpectProfession = abroadExpectProfession;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setAbroadCountry(String abroadCountry) {
		this.abroadCountry = abroadCountry;
	}

	public void setAbroadMoney(String abroadMoney) {
		this.abroadMoney = abroadMoney;
	}

	public void setAbroadCareService(String abroadCareService) {
		this.abroadCareService = abroadCareService;
	}

	public void setAuthedIdent(boolean authedIdent) {
		this.authedIdent = authedIdent;
	}

	public void setAuthedMobile(boolean authedMobile) {
		this.authedMobile = authedMobile;
	}

	public void setAuthedOversea(boolean authedOversea) {
		this.authedOversea = authedOversea;
	}

	public void setAuthedQQ(boolean authedQQ) {
		this.authedQQ = authedQQ;
	}

	public void setAuthedQualification(boolean authedQualification) {
		this.authedQualification = authedQualification;
	}

	public float getEvaluationFraction() {
		return evaluationFraction;
	}

	public void setEvaluationFraction(float evaluationFraction) {
		this.evaluationFraction = evaluationFraction;
	}

	public String getCity() {
		return city;
	}

	public void setImid(String imid) {
		this.imid = imid;
	}

	public String getImid() {
		return imid;
	}

	public boolean isFirstFreecharge() {
		return firstFreecharge;
	}

	public void setFirstFreecharge(boolean firstFreecharge) {
		this.firstFreecharge = firstFreecharge;
	}

	public boolean isAbroadDocSelfCompleted() {
		return abroadDocSelfCompleted;
	}

	public void setAbroadDocSelfCompleted(boolean abroadDocSelfCompleted) {
		this.abroadDocSelfCompleted = abroadDocSelfCompleted;
	}

	public boolean isAbroadDocRcmdCompleted() {
		return abroadDocRcmdCompleted;
	}

	public void setAbroadDocRcmdCompleted(boolean abroadDocRcmdCompleted) {
		this.abroadDocRcmdCompleted = abroadDocRcmdCompleted;
	}

	/**
	 * infoPercent and perfectDegree are two independent ints; neither is computed from the
	 * filled-in fields, so they change only through their setters.
	 */
	private int infoPercent;
	private int perfectDegree;
	private IntentionInfo intention;
	private int countSaled;
	private List<String> album;
	private int countFaved;
	private int countForum;
	/**
	 * ifaved and countFaved are set independently, so the flag and the counter can disagree unless
	 * callers update both.
	 */
	private boolean ifaved;
	private String qualification;
	private int itype;
	/**
	 * discounts, evaluations, forumPics and services are stored by reference and stay null until
	 * set, so callers that iterate them must handle null.
	 */
	private List<Discount> discounts;
	private List<MasterEvaluationInfo> evaluations;
	private List<String> forumPics;
	private List<MasterServiceInfo> services;
	private String imUserId;
	private String thirdType;
	private String education;
	/**
	 * accType, itype and role are three separate int fields with no shared constants; each
	 * defaults to 0.
	 */
	private int accType;

	public int getInfoPercent() {
		return infoPercent;
	}

	public int getPerfectDegree() {
		return perfectDegree;
	}

	public IntentionInfo getIntention() {
		return intention;
	}

	public int getCountSaled() {
		return countSaled;
	}

	public List<String> getAlbum() {
		return album;
	}

	public int getCountFaved() {
		return countFaved;
	}

	public int getCountForum() {
		return countForum;
	}

	public boolean isIfaved() {
		return ifaved;
	}

	public String getQualification() {
		return qualification;
	}

	public int getItype() {
		return itype;
	}

	public List<Discount> getDiscounts() {
		return discounts;
	}

	public List<MasterEvaluationInfo> getEvaluations() {
		return evaluations;
	}

	public List<String> getForumPics() {
		return forumPics;
	}

	public List<MasterServiceInfo> getServices() {
		return services;
	}

	public String getImUserId() {
		return imUserId;
	}

	public String getThirdType() {
		return thirdType;
	}

	public String getEducation() {
		return education;
	}

	public int getAccType() {
		return accType;
	}

	public void setInfoPercent(int infoPercent) {
		this.infoPercent = infoPercent;
	}

	public void setPerfectDegree(int perfectDegree) {
		this.perfectDegree = perfectDegree;
	}

	public void setIntention(IntentionInfo intention) {
		this.intention = intention;
	}

	public void setCountSaled(int countSaled) {
		this.countSaled = countSaled;
	}

	public void setAlbum(List<String> album) {
		this.album = album;
	}

	public void setCountFaved(int countFaved) {
		this.countFaved = countFaved;
	}

	public void setCountForum(int countForum) {
		this.countForum = countForum;
	}

	public void setIfaved(boolean ifaved) {
		this.ifaved = ifaved;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setDiscounts(List<Discount> discounts) {
		this.discounts = discounts;
	}

	public void setEvaluations(List<MasterEvaluationInfo> evaluations) {
		this.evaluations = evaluations;
	}

	public void setForumPics(List<String> forumPics) {
		this.forumPics = forumPics;
	}

	public void setServices(List<MasterServiceInfo> services) {
		this.services = services;
	}

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public void setThirdType(String thirdType) {
		this.thirdType = thirdType;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setAccType(int accType) {
		this.accType = accType;
	}

	/**
	 * Fills only id, username, token, alias and icon; every other field keeps its Java default,
	 * such as null, 0 or false, until a setter runs.
	 */
	public UserInfo(String id, String username, String token, String alias,
			String icon) {
		super();
		this.id = id;
		this.username = username;
		this.token = token;
		this.alias = alias;
		this.icon = icon;
	}

	/**
	 * Declaring the five-argument constructor removes Java's implicit no-argument one, so this
	 * explicit empty constructor keeps new UserInfo() available.
	 */
	public UserInfo() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Overwrites the token with no check, so passing null clears it.
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
