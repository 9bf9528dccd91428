/*
 * Sends one SMS on a background thread. sendSMS stores the number and text, sets send, and starts
 * a new thread running run. run sends once under the object lock, clears the flag, sleeps 100 ms
 * and ends. sendTextmessage opens a connection on port 7500, sends to the same port at the target
 * number, closes, and reports SMS_SUCCESS or SMS_FAILED to the receiver set through
 * SetMsgReceiver. The constructor records each new object as the shared instance, and getInstance
 * creates one only when none exists.
 */
package root;

import gs.ompg.ClientMessage;
import gs.ompg.IMsgReceiver;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class SmsSender implements Runnable, MessageListener{

	public boolean send = false;
	
	private static SmsSender instance = null;
	private MessageConnection messageConnection;
	private IMsgReceiver msgReceiver;
	public String adress = "";
	public String text = "";
	Thread thread=null;
	public static boolean wasSmsSent = false;
	
	public SmsSender()
	{
		instance = this;

	}
	
	public static SmsSender getInstance() 
	{
		
		if(instance == null)
		{
			new SmsSender();
		}
		return instance;
	}
	
	public void run() {
		
				synchronized(this)
				{
					if(send)
					{
						// Runs on the new thread, so the caller of sendSMS returns before the
						// message goes out.
						sendTextmessage(adress, text);
						
						send = false;
					}
				}
		
		 try {
			Thread.sleep(100);
		} catch (InterruptedException exc) {}
	}
	
	public void sendTextmessage(String address, String message)
	{
		try 
		{
			messageConnection = (MessageConnection) Connector.open("sms://:7500");
			messageConnection.setMessageListener(this);
			
			TextMessage textMessage = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE, "sms://" + address + ":7500");
			textMessage.setPayloadText(message);
			
			messageConnection.send(textMessage);
			messageConnection.close();
			
			if(msgReceiver != null)
			{
				System.out.println("wysylam SMS_SUCCESS do msgReceiver");
				// The receiver is called on the sending thread, not on the thread that called
				// sendSMS.
				msgReceiver.OnMessage(ClientMessage.SMS_SUCCESS);
			}
		}
		catch(Exception e)
		{
			System.out.println("blad w send msg: " + e);
			try {
				// Closes the connection on failure too, before the failure is reported.
				if (messageConnection != null)
					messageConnection.close();
			} catch (Exception ex) {}
			if (msgReceiver != null)
				msgReceiver.OnMessage(ClientMessage.SMS_FAILED);
		}
	}
	
	
	public void sendSMS(String phoneNr, String msg)
	{
		// The fields are set without the lock, and the thread that reads them starts only
		// afterwards.
		send = true;
		text = msg;
		adress = phoneNr;
		
		new Thread(this).start();
	}
	
	public void SetMsgReceiver(IMsgReceiver msgReceiver) 
	{
		this.msgReceiver = msgReceiver;		
	}
	
	
	/**
	 * Incoming messages are ignored, even though this object is registered as the connection's
	 * listener.
	 */
	public void notifyIncomingMessage(MessageConnection conn) {
	}
}
