/*
 * Defines the one-byte command ids for the HTTP account messages: login, registration, quick
 * login, phone and mail binding, password changes, balance and top-up, and account locking. Each
 * request code is paired with a response code equal to its negation, so a reply can be matched to
 * its request by sign. Some response values are written as hex bytes above 0x7F, which the byte
 * cast turns into the same negative value.
 */
package unnamed;

public final class HttpCommandID {

    /**
     * Leading-zero literals such as 01 and 05 are octal in Java, but single digits below 8 give
     * the same values as decimal.
     */
    public final static byte LOGIN_MESSAGE                 = (byte)01;
    public final static byte REGIST_MESSAGE                = (byte)02;
    public final static byte LOGIN_RSP_MESSAGE             = (byte)-01;
    public final static byte REGIST_RSP_MESSAGE            = (byte)-02;

    public final static byte PHONO_BRING_MESSAGE           = (byte)05;
    public final static byte PHONO_BRING_RSP_MESSAGE       = (byte)-05;
    public final static byte BIND_PHONE_MESSAGE            = (byte)03;
    public final static byte BIND_PHONE_RSP_MESSAGE        = (byte)-03;
    public final static byte UNBIND_PHONE_MESSAGE          = (byte)04;
    public final static byte UNBIND_PHONE_RSP_MESSAGE      = (byte)-04;
    public final static byte CHINA_MOBILE_REG_MESSAGE      = (byte)7;
    public final static byte CHINA_MOBILE_REG_RSP_MESSAGE  = (byte)-7;
    /**
     * 0x10 is 16 and its response is -16; the reset-password pair below is 17 and -17.
     */
    public final static byte CHINA_MOBILE_QUICK_LOGIN_MESSAGE = 0x10;
    public final static byte CHINA_MOBILE_QUICK_LOGIN_RSP_MESSAGE = (byte)-0x10;
    public final static byte CHINA_MOBILE_LOGIN_MESSAGE    = (byte)6;
    public final static byte CHINA_MOBILE_RSP_LOGIN_MESSAGE = (byte)-6;
    public final static byte CHINA_MOBILE_RESET_PASSWORD_MESSAGE= 0x11;
    public final static byte CHINA_MOBILE_RESET_PASSWORD_RSP_MESSAGE = (byte)-0x11;

    /**
     * Pairs with GUEST_QUICK_LOGIN_RSP_MESSAGE at -8.
     */
    public final byte GUEST_QUICK_LOGIN_MESSAGE     = 8;
    public final static byte USER_QUICK_LOGIN_MESSAGE      = (byte)22;
    public final static byte QUICK_REGIST_MESSAGE          = (byte)13;
    public final static byte PASSWORD_GET_BACK_MESSAGE     = (byte)26;
    public final static byte GET_PHONENUM_IP_MESSAGE       = (byte)9;

    public final static byte GUEST_QUICK_LOGIN_RSP_MESSAGE = -8;
    public final static byte USER_QUICK_LOGIN_RSP_MESSAGE  = (byte)-22;
    public final static byte QUICK_REGIST_RSP_MESSAGE      = (byte)-13;
    public final static byte PASSWORD_GET_BACK_RSP_MESSAGE = (byte)-26;
    public final static byte GET_PHONENUM_IP_RSP_MESSAGE   = (byte)-9;

    public final static byte CHINA_MOBLIE_QUERY_BALANCE_MESSAGE  = (byte)11;
    public final static byte CHINA_MOBLIE_CHARGE_UP_MESSAGE      = (byte)10;
    public final static byte CHINA_MOBLIE_QUERY_BALANCE_RSP_MESSAGE  = (byte)-11;
    public final static byte CHINA_MOBLIE_CHARGE_UP_RSP_MESSAGE      = (byte)-10;
    public final static byte MAIL_BIND_MESSAGE                 = (byte)29;
    public final static byte MAIL_BIND_RSP_MESSAGE             = (byte)-29;
    public final static byte MAIL_UNBIND_MESSAGE               = (byte)30;
    public final static byte MAIL_UNBIND_RSP_MESSAGE           = (byte)-30;
    public final static byte MOBILE_TELEPHONE_BIND_MESSAGE     = (byte)27;
    public final static byte MOBILE_TELEPHONE_BIND_RSP_MESSAGE = (byte)-27;
    public final static byte MOBILE_TELEPHONE_UNBIND_MEESAGE   = (byte)28;
    public final static byte MOBILE_TELEPHONE_UNBIND_RSP_MEESAGE = (byte)-28;
    public final static byte CHANGE_PW_MESSAGE  = (byte)14;
    public final static byte CHANGE_PW_RSP_MESSAGE = (byte)-14;
    /**
     * The byte cast turns 0xE1 (225) into -31, the negation of 0x1F, and the same pattern holds
     * for the 0xE0, 0xDF and 0xDE responses below, which give -32, -33 and -34.
     */
    public final static byte IDENTITY_BIND_MESSAGE = (byte)0x1F ;
    public final static byte IDENTITY_BIND_RSP_MESSAGE = (byte)0xe1 ;
    public final static byte REGIST_PROTOCOL=0x20;
    public final static byte REGIST_RSP_PROTOCOL=(byte)0xE0;
    public final static byte UNFROZEN_ACCOUNT=0x21;   //解锁帐 请求
    public final static byte UNFROZEN_ACCOUNT_RSP=(byte)0xDF;   //解锁帐 返回
    public final static byte REGIST_GET_SEVERCTRLFLOG=0x22;
    public final static byte REGIST_GET_SEVERCTRLFLOG_REP=(byte)0xDE;

    /**
     * Second login and quick-login pairs, 36/-36 and 37/-37, kept apart from the codes 1 and 22
     * used above.
     */
    public final static byte LOGIN_MESSAGE_TW     = 0x24;
    public final static byte LOGIN_RSP_MESSAGE_TW = (byte)-0x24;
    public final static byte USER_QUICK_LOGIN_MESSAGE_TW      = (byte)0x25;
    public final static byte USER_QUICK_LOGIN_RSP_MESSAGE_TW  = (byte)-0x25;

    public final static byte REGIST_MESSAGE_TW                 = (byte)0x2B;
    public final static byte REGIST_RSP_MESSAGE_TW = (byte)-0x2B;

    public final static byte LOGIN_OLD_FLAG                   = 0x2C;   //通过老用户名和密码验证 请求
    /**
     * 0xD4 casts to -44, the negation of 0x2C.
     */
    public final static byte LOGIN_OLD_FLAG_MSG               = (byte)0xD4;   //登陆的返回信息

    public final static byte NEW_QUICK_REGIST_MSG     = 0x27;   //快速注册
    /**
     * 0xD9 casts to -39, the negation of 0x27.
     */
    public final static byte NEW_QUICK_REGIST_MSG_RSP = (byte)0xD9;   //快速注册的返回信息

    public final static byte USER_REGIST_MSG     = (byte)0x58;   //注册 请求
    /**
     * 0x58 is 88, and 0xA8 (168) casts to -88.
     */
    public final static byte USER_REGIST_MSG_RSP = (byte)0xA8;   //注册 请求的返回信息

    public final static byte REGIST_WITH_CHANNEL_MSG     = (byte)0x28;   //带用户名和密码的渠道注册 请求
    /**
     * Channel codes 0x28, 0x29 and 0x2A (40, 41, 42) pair with 0xD8, 0xD7 and 0xD6, which cast to
     * -40, -41 and -42.
     */
    public final static byte REGIST_WITH_CHANNEL_MSG_RSP = (byte)0xD8;   //带用户名和密码的渠道注册 请求的返回信息

    public final static byte LOGIN_WITH_CHANNEL_MSG     = (byte)0x29;   //通过用户名和密码验证 请求
    public final static byte LOGIN_WITH_CHANNEL_MSG_RSP = (byte)0xD7;   //通过用户名和密码验证 请求的返回信息

    public final static byte QUICK_LOGIN_WITH_CHANNEL_MSG = (byte)0x2A;   //快速登陆 请求
    public final static byte RSP_QUICK_LOGIN_WITH_CHANNEL_MSG = (byte)0xD6;   //快速登陆 请求的返回信息


    public final static byte SET_SECURITY_PW=0x14;  //设置二级密码
    /**
     * 0x14 is 20, and 0xEC casts to -20; likewise 0x15 (21) pairs with 0xEB (-21).
     */
    public final static byte SET_SECURITY_PW_RSP=(byte)0xEC;  //设置二级密码返口

    public final static byte FROZEN_ACCOUNT=0x15;   //锁定帐户 请求
    public final static byte FROZEN_ACCOUNT_RSP=(byte)0xEB;   //锁定帐户  返回


    /**
     * Written in decimal, 23, and no paired response constant is defined here.
     */
    public static final byte MY_PLATFORM_MESSAGE = 23;  //平台请求
    
    /**
     * 0x63 is 99, and no paired response constant is defined here.
     */
    public final static byte CHANNEL_INFO = (byte) 0x63;

    /**
     * Decimal 24, again with no paired response constant defined here.
     */
    public final static byte GET_PHONE_OF_WHITE_LIST_URL_MESSAGE = (byte) 24;  //获取手机支付白名单URL请求
}
