/*
 * Holds a skill's effect entries grouped by phase (cast, attack, being attacked, target and buff)
 * and plays them on sprites; the constructor's type decides which groups init reads. For multi-hit
 * skills, index selects the current entry in the attack, beattack and target groups. Callers
 * reset, fill target with the sprites hit, apply setAttack or setAttackSpescialEffect, then call
 * isHasNextEffect to step to the next hit. The first element of target is the primary target.
 */
package unnamed;

import java.util.Vector;

public class RoleSkillEffectData
    {


        public RoleSkillEffectData(byte type)
            {
            typeCast = null;
            typeAttack = null;
            typeBeattack = null;
            typeTarget = null;
            typeBuff = null;
            addEffect = false;
            target = new Vector();
            isHasNextEffect = true;
            this.type = type;
            }

        /**
         * Reads a signed count byte, then that many EffectData entries, each reading its own
         * fields. A count of zero or below, which includes any byte above 127, returns null.
         */
        private EffectData[] initEffectData(IoBuffer ioBuffer)
            {
            EffectData tmpEffectData[] = null;
            byte tmpCount = ioBuffer.getByte();
            if(tmpCount > 0)
                {
                tmpEffectData = new EffectData[tmpCount];
                for(byte i = 0; i < tmpCount; i++)
                    {
                    tmpEffectData[i] = new EffectData();
                    tmpEffectData[i].init(ioBuffer);
                    }

                }
            return tmpEffectData;
            }

        /**
         * For a type-0 skill with isSetting, the Defaults system setting (2, 5) decides; in every
         * other case the addEffect field decides.
         */
        private boolean isAddEffect(boolean isSetting)
            {
            if(isSetting && type == 0)
                return Defaults.testOpenSystemSet((byte)2, (byte)5);
            else
                return addEffect;
            }

        /**
         * Cast (0) and buff (4) use their first entry; attack (1), beattack (2) and target (3) use
         * the entry at index. A missing group or an index past its end gives null, for example
         * index 2 on a two-entry attack group.
         */
        public EffectData getEffectData(byte tmpType)
            {
            EffectData tmpData = null;
            if(tmpType == 0)
                {
                if(typeCast != null)
                    tmpData = typeCast[0];
                } else
                if(tmpType == 1)
                    {
                    if(typeAttack != null && index < typeAttack.length)
                        tmpData = typeAttack[index];
                    } else
                    if(tmpType == 2)
                        {
                        if(typeBeattack != null && index < typeBeattack.length)
                            tmpData = typeBeattack[index];
                        } else
                        if(tmpType == 3)
                            {
                            if(typeTarget != null && index < typeTarget.length)
                                tmpData = typeTarget[index];
                            } else
                            if(tmpType == 4 && typeBuff != null)
                                tmpData = typeBuff[0];
            return tmpData;
            }

        /**
         * Type 0 skips one byte and then reads five groups; type 1 reads attack, target and
         * beattack in that order. The read order must match the stream, and any other type reads
         * nothing.
         */
        public void init(IoBuffer ioBuffer)
            {
            if(type == 0)
                {
                ioBuffer.getByte();
                typeCast = initEffectData(ioBuffer);
                typeAttack = initEffectData(ioBuffer);
                typeBeattack = initEffectData(ioBuffer);
                typeTarget = initEffectData(ioBuffer);
                typeBuff = initEffectData(ioBuffer);
                } else
                if(type == 1)
                    {
                    typeAttack = initEffectData(ioBuffer);
                    typeTarget = initEffectData(ioBuffer);
                    typeBeattack = initEffectData(ioBuffer);
                    }
            }

        /**
         * Advances index and reports whether the attack, beattack or target group still has an
         * entry there. It reports false when the first target is in action type 2 or not
         * visibleReady. Example: with three attack entries, index 1 moves to 2 and returns true,
         * and the next call moves to 3 and returns false.
         */
        public boolean isHasNextEffect()
            {
            index++;
            isHasNextEffect = false;
            if(typeAttack != null && index < typeAttack.length)
                isHasNextEffect = true;

            if(typeBeattack != null && index < typeBeattack.length)
                isHasNextEffect = true;

            if(typeTarget != null && index < typeTarget.length)
                isHasNextEffect = true;

            if(target.size() > 0)
                {
                GSprite tmpGsp = (GSprite)target.elementAt(0);
                if(tmpGsp != null && (tmpGsp.actionType == 2 || !tmpGsp.visibleReady))
                    isHasNextEffect = false;
                }
            boolean tmpFlag = isHasNextEffect;
            // The field is put back to true, so the result lives only in the return value.
            if(!isHasNextEffect)
                isHasNextEffect = true;
            return tmpFlag;
            }

        /**
         * target becomes null here, so reset, setAttack and isHasNextEffect must not be called
         * afterwards.
         */
        public void release()
            {
            typeCast = null;
            typeAttack = null;
            typeBeattack = null;
            typeTarget = null;
            typeBuff = null;
            if(target != null)
                target.removeAllElements();
            target = null;
            }

        /**
         * Call before each use, so hits start from the first entry with no targets left over from
         * a previous cast.
         */
        public void reset()
            {
            index = 0;
            target.removeAllElements();
            }

        /**
         * Sets the source to act type 5 and plays the attack entry's skillActionId in its current
         * direction. With several targets, the beattack effect goes to targets 1 onward and skips
         * target 0; with one target it goes to target 0. The target effect is added only to target
         * 0.
         */
        public void setAttack(GSprite gspSource)
            {
            EffectData tmpData = getEffectData((byte)1);
            if(tmpData != null)
                {
                gspSource.setActType((byte)5);
                gspSource.setAction(tmpData.skillActionId, gspSource.dir);
                }
            int tmpTargetCount = target.size();
            tmpData = getEffectData((byte)2);
            if(tmpData != null)
                {
                if(tmpTargetCount > 1)
                    {
                    for(byte i = 1; i < tmpTargetCount; i++)
                        ((GSprite)target.elementAt(i)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);

                    } else
                if(target.size() > 0 && (GSprite)target.elementAt(0) != null)
                    ((GSprite)target.elementAt(0)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);
                }
            tmpData = getEffectData((byte)3);
            if(tmpData != null && tmpTargetCount > 0 && (GSprite)target.elementAt(0) != null)
                ((GSprite)target.elementAt(0)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);
            }

        /**
         * Does nothing unless isAddEffect allows it. Bit 2 of setEffect (value 4) puts the attack
         * effect on the source, skipped when its object id is -1. Bit 1 (value 2) puts the
         * beattack effect on the targets and the target effect on target 0. For example, 6 applies
         * both and 2 applies only the target side.
         */
        public void setAttackSpescialEffect(GSprite gspSource, byte setEffect, boolean isSetting)
            {
            if(isAddEffect(isSetting)) {
                EffectData tmpData;

                if((setEffect >> 2 & 1) != 0) {
                    tmpData = getEffectData((byte)1);
                    if(tmpData != null) {
                        if(tmpData.skillActionObjectDataId != -1)
                            gspSource.addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)0), 0, 0);
                    }
                }
                int tmpTargetCount = target.size();
                if((setEffect >> 1 & 1) != 0) {
                    tmpData = getEffectData((byte)2);
                    if(tmpData != null)
                        if(tmpTargetCount > 1) {
                            // Unlike setAttack, this loop includes target 0.
                            for(byte i = 0; i < tmpTargetCount; i++) {
                                ((GSprite)target.elementAt(i)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);
                            }
                        } else if(target.size() > 0 && (GSprite)target.elementAt(0) != null) {
                            ((GSprite)target.elementAt(0)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);
                        }
                    tmpData = getEffectData((byte)3);
                    if(tmpData != null && tmpTargetCount > 0 && (GSprite)target.elementAt(0) != null) {
                        ((GSprite)target.elementAt(0)).addSpecialEffect(tmpData.skillActionObjectDataId, tmpData.skillActionSpecialEffectDataId, gspSource.getNowActionTransferFlag((byte)1), 0, 0);
                    }
                }
            }
            }

        public static final byte SKILL_ACTIONSE_TYPE_CAST = 0;
        public static final byte SKILL_ACTIONSE_TYPE_ATTACK = 1;
        public static final byte SKILL_ACTIONSE_TYPE_BEATTACK = 2;
        public static final byte SKILL_ACTIONSE_TYPE_TARGET = 3;
        public static final byte SKILL_ACTIONSE_TYPE_BUFF = 4;
        public static final byte SKILL_ACTIONSE_TYPE_NUM = 5;
        static final byte EFFECT_TYPE_0 = 0;
        static final byte EFFECT_TYPE_1 = 1;
        /**
         * Current hit position within the attack, beattack and target groups; isHasNextEffect
         * advances it and reset zeroes it.
         */
        byte index;
        boolean addEffect;
        public Vector target;
        private boolean isHasNextEffect;
        EffectData typeCast[] = null,typeAttack[] = null,typeBeattack[] = null;
        EffectData typeTarget[] = null;
        EffectData typeBuff[] = null;
        byte type;
    }
