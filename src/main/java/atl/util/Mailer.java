/*
 * Builds one email message and sends it on its own daemon thread, so the caller does not wait for
 * the mail transport. Each setter stores its argument and applies it to the message straight away,
 * and reports any MessagingException through Bug.mail instead of throwing it. send starts the
 * thread, and run hands the message to Transport; if sending fails, run also raises an Event
 * describing the failure through the server's action manager. Every setter must be called before
 * send, since run reads the message on the other thread.
 */
package atl.util;

import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.util.UtilMessageKeys;
import atl.server.Server;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Mailer
    extends Thread
    implements BundleNames, UtilMessageKeys
{
//------------------------------------------ VARIABLES ----------------------------------

        private MimeMessage mimeMessage;
        /**
         * These hold the values as they were last set; recipients and messageBody are reused in
         * the text of the failure event.
         */
        private String messageBody;
        private String recipients;
        private String subject;
        private String sender;
        private String headerName;
        private String headerValue;

//------------------------------------------- CODE --------------------------------------

    public Mailer()
    {
        // Get the Session object.
        Session session = Session.getDefaultInstance(System.getProperties(), null);
        // Create a new message
        mimeMessage = new MimeMessage(session);
        // A daemon thread does not keep the JVM alive, so a send still in progress may be cut off
        // when the JVM exits.
        setDaemon(true);
    }

    public void addRecipient(String recipients)
    {
        this.recipients = recipients;
        if (mimeMessage != null)
        {
            try
            {
                // setRecipients replaces the whole TO list, so a second call drops the addresses
                // from the first; a comma-separated string gives several recipients, parsed
                // non-strictly.
                mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients, false));
            }
            catch (MessagingException messagingException)
            {
                Bug.mail("Messaging exception setting msg recipients: " + messagingException);
            }
        }
        else
        {
            Bug.mail("addRecipient called with null mimeMessage");
        }
    }

    public String getMessageBody()
    {
        return messageBody;
    }

    public void send()
    {
        // Thread.start may be called only once, so each Mailer sends at most one message, and a
        // second send throws IllegalThreadStateException.
        start();
    }

    public void setHeader(String name, String value)
    {
        this.headerName = name;
        this.headerValue = value;
        if (mimeMessage != null)
        {
            try
            {
                mimeMessage.setHeader(headerName, headerValue);
            }
            catch (MessagingException messagingException)
            {
                Bug.mail("Messaging exception setting msg header: " + messagingException);
            }
        }
        else
        {
            Bug.mail("setHeader called with null mimeMessage");
        }
    }

    public void setMessageBody(String messageBody)
    {
        this.messageBody = messageBody;
        if (mimeMessage != null)
        {
            try
            {
                // The body and the subject are both encoded in the charset named by the bundle's
                // S_CHARSET entry.
                mimeMessage.setText(messageBody, ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_CHARSET"));
            }
            catch (MessagingException messagingException)
            {
                Bug.mail("Messaging exception setting messageBody: " + messagingException);
            }
        }
        else
        {
            Bug.mail("setMessageBody called with null mimeMessage");
        }
    }

    public void setSender(String sender)
    {
        this.sender = sender;
        if (mimeMessage != null)
        {
            try
            {
                // InternetAddress rejects a malformed sender with AddressException, a subclass of
                // MessagingException, so that case also lands in the catch below.
                mimeMessage.setFrom(new InternetAddress(sender));
            }
            catch (MessagingException messagingException)
            {
                Bug.mail("Messaging exception setting msg sender: " + messagingException);
            }
        }
        else
        {
            Bug.mail("setSender called with null mimeMessage");
        }
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
        if (mimeMessage != null)
        {
            try
            {
                mimeMessage.setSubject(subject, ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_CHARSET"));
            }
            catch (MessagingException messagingException)
            {
                Bug.mail("Messaging exception setting subject: " + messagingException);
            }
        }
        else
        {
            Bug.mail("setSubject called with null mimeMessage");
        }
    }

    public void run()
    {
        if (mimeMessage != null)
        {
            try
            {
                Transport.send(mimeMessage);
            }
            catch (MessagingException messagingException)
            {
				Bug.mail("Messaging exception sending message: " + messagingException);
				
				// The failure is also raised as a server event, not only recorded through
				// Bug.mail; its description embeds the recipients and body as they were last set.
				Event event = new Event();
				event.setOriginator(ATLResources.getString("atl.resources.event.EventBundle", "S_EVENT_ORIGINATOR_SYSTEM"));
				event.setSeverity(2);
				event.setType(4);
				event.setTitle(ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_EMAIL_SEND_FAILED"));
				event.setDescription(ATLResources.getMessage( "atl.resources.util.UtilMessageBundle", 
												 "M_EMAIL_SEND_FAILED", 
												 new Object[]{recipients, messageBody} ) );
				event.setTimeStampNow();
				event.setRecoveryMessage("");
				event.setTypeSpecificData("");
				Server.getActionManager().getEventSource().handleEvent(event);
				
            }
        }
        else
        {
            Bug.mail("Mailer.run called with null mimeMessage");
        }
    }

}
