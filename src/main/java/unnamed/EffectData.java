/*
 * Reads one skill action's effect ids from a packet; the special-effect id is present only when
 * the object data id isn't -1.
 */
package unnamed;

public class EffectData
{
    byte skillActionId = -1;
    short skillActionObjectDataId = -1;
    short skillActionSpecialEffectDataId = -1;
    
    public void init(IoBuffer packet)
    {
        skillActionId = packet.getByte();
        skillActionObjectDataId = packet.getShort();
        if (skillActionObjectDataId != -1)
        {
            skillActionSpecialEffectDataId = packet.getShort();
        }
    }
}
