/*
 * Describes a user entry in a searchable or selectable list, with profile fields and three list
 * flags, and plugs into an index-bar library through BaseIndexPinyinBean. The library receives
 * nick through getTarget as the text to index. The isTop flag turns off both the floating section
 * header and the pinyin step for that entry. Parcelable is written by hand, so writeToParcel and
 * the Parcel constructor share one field order, with the three booleans stored last as bytes.
 */
package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class UserFindBean extends BaseIndexPinyinBean implements Parcelable {
    /**
     * Most profile attributes are ints, including education, idCard, enterprise, house and car,
     * and they are carried as stored with no mapping here.
     */
    private int education;// 学历
    private String occupation;// 职业
    private int idCard;// 工会证
    private int enterprise;// 入职企业
    private int sex;// 性别
    private String birth;// 出生年月
    private String shiId;// 所在城市id
    private String avatar;// 头像
    private int isMember;// 是否会员
    private String soliloquy;// 内心独白
    private int house; // 房产
    private String nick;// 昵称
    /**
     * accountId is a long, written with writeLong and read with readLong, so the full 64-bit value
     * survives parcelling.
     */
    private long accountId;
    private int occupationId;// 职业id
    private int car; // 车
    private String shi;// 城市名称
    private int grade;// 等级
    private int age;// 年龄

    /**
     * These three flags describe the entry's place in the list rather than the user's profile.
     */
    private boolean check;//是否检查
    private boolean isGroup;//群
    private boolean isTop;//是否是首部

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Sets only nick, so getTarget returns this name and the index bar sorts by it.
     */
    public UserFindBean(String name) {
        this.nick = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public int getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(int enterprise) {
        this.enterprise = enterprise;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getShiId() {
        return shiId;
    }

    public void setShiId(String shiId) {
        this.shiId = shiId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public String getSoliloquy() {
        return soliloquy;
    }

    public void setSoliloquy(String soliloquy) {
        this.soliloquy = soliloquy;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the call can be chained, for example new UserFindBean("A").setTop(true)
     * creates and pins an entry in one expression.
     */
    public UserFindBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * Only delegates, so the section tag still comes entirely from BaseIndexPinyinBean.
     */
    @Override
    public String getSuspensionTag() {
        return super.getSuspensionTag();
    }

    public UserFindBean() {
    }

    /**
     * The library indexes on nick; a null nick is passed on as null.
     */
    @Override
    public String getTarget() {

        return nick;
    }

    /**
     * For a pinned entry (isTop true) this returns false, so no floating header is shown for it;
     * every other entry returns true.
     */
    @Override
    public boolean isShowSuspension() {


        return !isTop;
    }

    /**
     * Uses the same flag, so pinned entries are also skipped by the library's pinyin step.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the own fields in declaration order: ints and strings interleaved, accountId as a
     * long, then the three booleans. Fields held by BaseIndexPinyinBean are not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.education);
        dest.writeString(this.occupation);
        dest.writeInt(this.idCard);
        dest.writeInt(this.enterprise);
        dest.writeInt(this.sex);
        dest.writeString(this.birth);
        dest.writeString(this.shiId);
        dest.writeString(this.avatar);
        dest.writeInt(this.isMember);
        dest.writeString(this.soliloquy);
        dest.writeInt(this.house);
        dest.writeString(this.nick);
        dest.writeLong(this.accountId);
        dest.writeInt(this.occupationId);
        dest.writeInt(this.car);
        dest.writeString(this.shi);
        dest.writeInt(this.grade);
        dest.writeInt(this.age);
        // A Parcel has no boolean write in this form, so each flag becomes one byte: 1 for true, 0
        // for false.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel wrote. Any nonzero byte reads back as true.
     */
    protected UserFindBean(Parcel in) {
        this.education = in.readInt();
        this.occupation = in.readString();
        this.idCard = in.readInt();
        this.enterprise = in.readInt();
        this.sex = in.readInt();
        this.birth = in.readString();
        this.shiId = in.readString();
        this.avatar = in.readString();
        this.isMember = in.readInt();
        this.soliloquy = in.readString();
        this.house = in.readInt();
        this.nick = in.readString();
        this.accountId = in.readLong();
        this.occupationId = in.readInt();
        this.car = in.readInt();
        this.shi = in.readString();
        this.grade = in.readInt();
        this.age = in.readInt();
        this.check = in.readByte() != 0;
        this.isGroup = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
    }

    /**
     * The framework looks this field up by the name CREATOR to rebuild entries, including when
     * ZanBean reads its nested userInfo.
     */
    public static final Parcelable.Creator<UserFindBean> CREATOR = new Parcelable.Creator<UserFindBean>() {
        @Override
        public UserFindBean createFromParcel(Parcel source) {
            return new UserFindBean(source);
        }

        @Override
        public UserFindBean[] newArray(int size) {
            return new UserFindBean[size];
        }
    };
}
