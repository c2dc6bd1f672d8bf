package unnamed;

/**
 * <p>Description:  药品类 </p>
 */
public class Drug
{
    short id; //药品id号

    short usedLevel;//药品使用时的级别
    short imageId;//药品图片
    String name = "e";//药品名称
    String description = "q";//药品描述
    byte specialties;//药品特性
    short type; //药品类型
    short value; //药品数值
    short coolDownTime; //药品cd时间
    short keepTime; //药品持续时间
    
    public int iconId;
}
