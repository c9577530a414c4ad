/*
 * Holds the string key names for the app's stored settings: login credentials and flags, box-cache
 * print options, scan and speech modes, label and printer geometry, and the Bluetooth printer's
 * identity. Each value is a lowercase string that starts with an underscore. The class has no
 * methods or state. The strings fit the name parameter taken by SharedPreferencesHelper's getters,
 * remove and setEditorString.
 */
package com.landeza.simpleerp.common.shareddata;

/**
 * App配置数据
 */
public class SharedPreferencesConstData {

    /**
     * A setting is looked up by its exact string. Changing a value here leaves data already saved
     * under the old string unreachable.
     */
    public static final String Token = "_token";
    public static final String Password="_password";
    /**
     * Only the string value matters to storage. The Java constant name can be renamed freely
     * without touching saved data.
     */
    public static final String UserName="_username";
    public static final String Sign="_sign";
    public static final String Remember="_remember";
    /**
     * Two constants that share one string would read and write the same stored entry. A new key
     * needs a string that is not already used in this class.
     */
    public static final String AutoLogin="_autologin";
    //最大可缓存的盒子数量
    public static final String BoxCacheNumber="_boxcachenumber";
    //累计的已缓存盒子数量
    public static final String BoxCacheNumberCount="_boxcachenumbercount";
    //盒子缓存前缀
    public static final String BoxCachePrefix="_boxcacheprefix";
    //盒子缓存日期
    public static final String BoxCacheDate="_boxcachedate";
    //盒子缓存打印盒子信息
    public static final String BoxCacheCustomerPrintEnabled="_boxcachecustomerprintenabled";
    //盒子缓存打印客户地址信息
    public static final String BoxCacheCustomerAddressPrintEnabled="_boxcachecustomeraddressprintenabled";
    //盒子缓存打印盒子信息字体大小
    public static final String BoxCacheCustomerFontSize="_boxcachecustomerfontsize";
    //盒子缓存打印盒子信息字体缩放系数
    public static final String BoxCacheCustomerFontSizeScale="_boxcachecustomerfontsizescale";
    //盒子缓存打印客户地址信息字体大小
    public static final String BoxCacheCustomerAddressFontSize="_boxcachecustomeraddressfontsize";
    //盒子缓存打印客户地址信息字体缩放系数
    public static final String BoxCacheCustomerAddressFontSizeScale="_boxcachecustomeraddressfontsizescale";
    //盒子缓存打印盒子信息-在客户名称之前添加的盒子号字体大小
    public static final String BoxCacheBoxFontSize="_boxcacheboxfontsize";
    //盒子缓存打印盒子信息-在客户名称之前添加的盒子号字体缩放系数
    public static final String BoxCacheBoxFontSizeScale="_boxcacheboxfontsizescale";
    //盒子缓存打印单据时在单据号之前携带的盒子号
    public static final String BoxCacheBillCodePrintEnabled="_boxcacheboxprintenabled";
    //盒子缓存打印单据时单据号之前携带的盒子号字体缩放
    public static final String BoxCacheBillCodeFontSizeScale="_boxcachebillcodefontsizescale";

    /**
     * 扫码型号（自定义的）
     */
    public static final String ScanType="_scantype";

    /**
     * 扫码强制控制类型 0-不强制；1-强制 ；2-严格模式
     *
     */
    public static final String ScanTypeMustScan="_scantypemustscan";

    /**
     * 用于记录当前页面是否为单据修改保存后重新加载的界面
     */
    public static final String ModifyBillData="_modifybilldata";

    /**
     * 用于控制单据提示语音类型
     */
    public static final String SpeakerType="_speakertype";

    /**
     * 用于记录当前已选条码类型
     */
    public static final String LabelType="_labeltype";

    /**
     * 用于记录条码纸的宽
     */
    public static final String LabelWidth="_labelwidth";

    /**
     * 标签高度
     */
    public static final String LabelHeight="_labelheight";

    /**
     * 标签间隙
     */
    public static final String LabelGap="_labelgap";

    /**
     * 打印偏移x
     */
    public static final String LabelOffsetX="_labeloffsetx";

    /**
     * 打印偏移y
     */
    public static final String LabelOffsetY="_labeloffsety";

    /**
     * 打印dpi
     */
    public static final String PrintDpi="_printdpi";

    /**
     * 扫描货位是否保持当前值
     */
    public static final String ScanGoodsPositionSound="_scangoodspositionsound";

    /**
     * 用于记录当前的备拣单编码
     */
    public static final String IsPickingAlter="_ispickingalter";

    /**
     * 跳过的单据暂存
     */
    public static final String IsNext="_isnext";

    /**
     * 扫码时达到指定数量提示音.
     */
    public static final String ScanSoundTipGoodsCount="_scansoundtipgoodscount";

    /**
     * 启用打印小票(后端判断).
     */
    public static final String TextPrintEnable="_textprintenable";

    /**
     * pos机打印宽度.
     */
    public static final String PosPrintWidth="_posprintwidth";

    /**
     * 蓝牙名称
     */
    public static final String BluetoothName="_bluetoothname";

    /**蓝牙地址
     */
    public static final String BluetoothAddress="_bluetoothaddress";

    /**
     * 打印类型（蓝牙、网络）
     */
    public static final String PrintType="_printtype";

}
