/*
 * Builds a form from a server message and, when one of its two commands is picked, encodes the
 * user's entries into a reply. processMessage runs from the constructor before the commands are
 * added. It reads a command id, a flag byte, two command labels, typed items and a trailing byte
 * list, and it keys choice groups and text fields in three hashtables by the decimal string of
 * their id. commandAction writes the choice, an item count, each item with its type tag and id,
 * and the echoed byte list. It forwards the buffer to GameWorld only when the flag bits allow it,
 * then returns to the canvas.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class commForm extends Form implements CommandListener{
	 
	 
	private  Command okCmd;
	private  Command cancelCmd;
	/**
	 * Message id passed to setFormMessage with the encoded reply.
	 */
	private short cmdid = 0;

	static final byte TEXT_INTRO = 0;
    static final byte CHOICE_MULTIPLE = 1; //复选框多选
    static final byte CHOICE_EXCLUSIVE = 2; //复选框单选
    static final byte TEXT_INPUT = 3;  //文本框
    
	/**
	 * Keys are ids written with String.valueOf and parsed back with Integer.parseInt when the
	 * reply is sent.
	 */
	Hashtable TextFieldV = new Hashtable();
	Hashtable ChoiceGroupMV = new Hashtable();
	Hashtable ChoiceGroupEV = new Hashtable();
	IoBuffer sendBuffer  = new IoBuffer();
	/**
	 * Bytes from the incoming message, sent back unchanged after the items.
	 */
	byte[] cmdlist;
	/**
	 * Bit 2 allows sending on OK and bit 3 on cancel; bit 0 (OK) or bit 1 (cancel) becomes
	 * setFormMessage's third argument.
	 */
	private byte flag;
	
	String  commandL;
	String  commandR;
	int numFlag;
	int tickTime;
	int timeOn;
	StringItem text;
	GameWorld gameworld ;
	
	public commForm(String title,IoBuffer buffer,GameWorld gw){
        super(title);
        gameworld = gw;
        processMessage(buffer);
		// Both Command objects always exist after processMessage, but a command appears only if
		// its label is not empty.
		if(!UtilString.empty(commandL))addCommand(okCmd);
		if(!UtilString.empty(commandR))addCommand(cancelCmd);
        setCommandListener(this);
	}
	
	public void commandAction(Command cmd, Displayable d) {
		if(cmd == okCmd || cmd == cancelCmd ){
			
			// The reply is rebuilt on every press, so a partial buffer from an aborted OK is
			// discarded here.
			sendBuffer.clearSend();
			if(cmd == okCmd){
				sendBuffer.putByte((byte)0x01);
			}else if(cmd == cancelCmd){
				sendBuffer.putByte((byte)0x00);
			}
			// This count leaves out empty text fields, as they are left out below when
			// cancelling, so the count matches the items written.
			int itemCount = ChoiceGroupMV.size() + ChoiceGroupEV.size();
			Enumeration te = TextFieldV.elements();
			while (te.hasMoreElements()) {
				if (!((TextField) te.nextElement()).getString().equals("")) itemCount++;
			}
			sendBuffer.putByte((byte) itemCount);
            // Multiple-choice item: tag 1, id, the number of checked options, then each checked
            // index. For example, options A, B and C with A and C checked give 1, id, 2, 0, 2.
            if (ChoiceGroupMV.size() > 0) {
                Enumeration e = ChoiceGroupMV.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    ChoiceGroup cg = (ChoiceGroup) ChoiceGroupMV.get(key);
                    sendBuffer.putByte((byte) 1);
                    sendBuffer.putInt(Integer.parseInt(key));
                    boolean[] flags = new boolean[cg.size()];
                    cg.getSelectedFlags(flags);
					int flagsNum = 0;
					for(int i=0;i<flags.length;i++){
					    if(flags[i]) flagsNum++;
					}
					sendBuffer.putInt(flagsNum);
                    for(int j=0;j<flags.length;j++){
                    	if(flags[j])
                    		sendBuffer.putInt(j);
                    }          	
                }
            }
            
            // Single-choice item: tag 2, id, then the selected index.
            if (ChoiceGroupEV.size() > 0) {
                Enumeration e = ChoiceGroupEV.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    ChoiceGroup cg = (ChoiceGroup) ChoiceGroupEV.get(key);
                    sendBuffer.putByte((byte) 2);
                    sendBuffer.putInt(Integer.parseInt(key));
                    sendBuffer.putInt(cg.getSelectedIndex());
                }
            }
            
            if (TextFieldV.size() > 0) {
                Enumeration e = TextFieldV.keys();
                while (e.hasMoreElements()) {
                    String key = (String) e.nextElement();
                    TextField tf = (TextField) TextFieldV.get(key);
                    // On OK, an empty field shows an alert and returns before anything is sent, so
                    // the form stays open. On cancel, empty fields are skipped.
                    if(tf.getString().equals("")){
                        if(cmd == okCmd){
                            gameworld.screen.showAlert("输入框必须填写！",2500);
                            return;
                        }
                    }else{
                        sendBuffer.putByte((byte) 3);
                        sendBuffer.putInt(Integer.parseInt(key));
                        sendBuffer.putString(tf.getString());
                    }
				}
            }
            
            sendBuffer.putByte((byte)cmdlist.length) ;
            
			for(byte i=0 ; i<cmdlist.length ; i++){
				sendBuffer.putByte(cmdlist[i]);
			}
			// Flag 0x05 sends on OK with third argument 1; flag 0x0A sends on cancel with third
			// argument 1. The canvas returns either way.
			if(cmd == okCmd){
				if(((flag>>2) & 0x01) == 1){
					gameworld.setFormMessage(cmdid, sendBuffer.toBuffer(), flag & 0x01);
				}
				gameworld.screen.showCanvas();
			}else if(cmd == cancelCmd){
				if(((flag>>3) & 0x01) == 1){
					gameworld.setFormMessage(cmdid, sendBuffer.toBuffer(), (flag>>1) & 0x01);
				}
				gameworld.screen.showCanvas();
			}
			
		}
	}
	
	/**
	 * Read order is fixed and must match the server's layout; items of an unlisted type consume no
	 * further bytes.
	 */
	public void processMessage(IoBuffer buffer){
		cmdid = buffer.getShort();
		flag = buffer.getByte();
		commandL = buffer.getString();
		okCmd = new Command(commandL,Command.STOP,0);
		commandR = buffer.getString();
		cancelCmd = new Command(commandR,Command.BACK,1);
		
		byte num = buffer.getByte();
		for(byte i=0 ; i<num ;i++){
			byte type = buffer.getByte();
			 if (type == TEXT_INTRO) {
                 String itemtext = buffer.getString();
                 text = new StringItem(" ", itemtext);
                 append(text);
            }else if(type == CHOICE_MULTIPLE){
            	int id = buffer.getInt();
            	String itemtext = buffer.getString();
            	byte snum = buffer.getByte();
            	String[] selectLst = new  String[snum];
            	for(byte j = 0;j < snum ;j++){
            		selectLst[j] = buffer.getString();
            	}
            	ChoiceGroup choice = new ChoiceGroup(itemtext,ChoiceGroup.MULTIPLE, selectLst, null);
                ChoiceGroupMV.put(String.valueOf(id), choice);
                append(choice);
            }else if(type == CHOICE_EXCLUSIVE){
            	int id = buffer.getInt();
            	String itemtext = buffer.getString();
            	byte snum = buffer.getByte();
            	String[] selectLst = new  String[snum];
            	for(byte j = 0;j < snum ;j++){
            		selectLst[j] = buffer.getString();
            	}
            	ChoiceGroup choice = new ChoiceGroup(itemtext,ChoiceGroup.EXCLUSIVE, selectLst, null);
                ChoiceGroupEV.put(String.valueOf(id), choice);
            	append(choice);
            }else if(type == TEXT_INPUT){	
            	int id = buffer.getInt();
            	String itemtext = buffer.getString();
            	// Passed to TextField as its input constraints.
            	int textflag = buffer.getInt();
            	String defaulttext = buffer.getString();
            	// The length limit is a byte, read unsigned so values over 127 stay positive.
            	int limit = buffer.getByte() & 0xFF;
            	TextField textField = new TextField(itemtext,
            			defaulttext , limit, textflag);
            	TextFieldV.put( String.valueOf(id), textField);
                append(textField);
            }
		}
		byte cmds = buffer.getByte();
		cmdlist= new byte[cmds];
		for(byte i=0;i<cmds;i++){
			cmdlist[i]= buffer.getByte();
		}
	}
}
