/*
 * Tracks the role's quests in a Hashtable keyed by the quest id as a decimal string, alongside a
 * table of map names keyed the same way by map id. Adding a type-0 quest also stores it in a
 * static field as the main quest, so getMainQuest returns it from any instance. Removing one
 * quest, or releasing the list, calls each quest's release before dropping it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class RoleQuestList
    {

        public RoleQuestList()
            {
            questList = new Hashtable();
            questInMap = new Hashtable();
            }

        public static RoleQuest getMainQuest()
            {
            return roleMainQuest;
            }

        public void addMapName(short mapId, String mapName)
            {
            questInMap.put(String.valueOf(mapId), mapName);
            }

        public void addRoleQuest(RoleQuest quest)
            {
            // A later type-0 quest replaces the main quest, and a quest whose id is already
            // present replaces the old entry.
            if(quest.type == 0)
                roleMainQuest = quest;
            questList.put(String.valueOf(quest.id), quest);
            }

        /**
         * The key must be the decimal id string (for example "42"), as addRoleQuest stores it; an
         * unknown key does nothing.
         */
        public void delRoleQuest(String questId)
            {
            RoleQuest quest = (RoleQuest)questList.get(questId);
            if(quest != null)
                {
                quest.release();
                questList.remove(questId);
                }
            }

        public boolean isHaveRoleQuest(int questId)
            {
            return questList.containsKey(String.valueOf(questId));
            }

        public void release()
            {
            RoleQuest quest;
            for(Enumeration e = questList.elements(); e.hasMoreElements(); quest.release())
                quest = (RoleQuest)e.nextElement();

            questList.clear();
            questInMap.clear();
            }

        static final byte TYPE_MASTER = 0;
        static final byte TYPE_SLAVE = 1;
        static final byte TYPE_PARTY = 2;
        static final byte totalType = 3;
        public Hashtable questList;
        public Hashtable questInMap;
        private static RoleQuest roleMainQuest;

    }
