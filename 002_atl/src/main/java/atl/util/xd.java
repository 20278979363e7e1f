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

/**
 * Sends one mail message on its own thread. The setters fill in a MimeMessage and send starts the
 * thread. Errors in the setters are logged and never thrown back to the caller.
 */
public class xd
    extends Thread
    implements BundleNames, UtilMessageKeys
{
//------------------------------------------ VARIABLES ----------------------------------

        private MimeMessage mimeMessage;
        private String messageBody;
        private String recipients;
        private String subject;
        private String sender;
        private String headerName;
        private String headerValue;

//------------------------------------------- CODE --------------------------------------

    public xd()
    {
        // Get the Session object.
        Session session = Session.getDefaultInstance(System.getProperties(), null);
        // Create a new message
        mimeMessage = new MimeMessage(session);
        // As a daemon thread it does not keep the JVM alive, so a send still running at exit can
        // be cut off.
        setDaemon(true);
    }

    public void addRecipient(String recipients)
    {
        this.recipients = recipients;
        if (mimeMessage != null)
        {
            try
            {
                // Takes a comma-separated address list, parsed non-strictly. Each call replaces
                // the whole TO list rather than adding to it.
                mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients, false));
            }
            catch (MessagingException messagingException)
            {
                Bug.ł("Messaging exception setting msg recipients: " + messagingException);
            }
        }
        else
        {
            Bug.ł("addRecipient called with null mimeMessage");
        }
    }

    public String getMessageBody()
    {
        return messageBody;
    }

    public void send()
    {
        // A Thread can be started only once. A second send on the same instance throws
        // IllegalThreadStateException, so each message needs a new instance.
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
                Bug.ł("Messaging exception setting msg header: " + messagingException);
            }
        }
        else
        {
            Bug.ł("setHeader called with null mimeMessage");
        }
    }

    public void setMessageBody(String messageBody)
    {
        this.messageBody = messageBody;
        if (mimeMessage != null)
        {
            try
            {
                // The charset comes from the resource bundle, so body and subject are encoded the
                // same way.
                mimeMessage.setText(messageBody, ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_CHARSET"));
            }
            catch (MessagingException messagingException)
            {
                Bug.ł("Messaging exception setting messageBody: " + messagingException);
            }
        }
        else
        {
            Bug.ł("setMessageBody called with null mimeMessage");
        }
    }

    public void setSender(String sender)
    {
        this.sender = sender;
        if (mimeMessage != null)
        {
            try
            {
                // A malformed address raises AddressException, which is a MessagingException and
                // is caught below.
                mimeMessage.setFrom(new InternetAddress(sender));
            }
            catch (MessagingException messagingException)
            {
                Bug.ł("Messaging exception setting msg sender: " + messagingException);
            }
        }
        else
        {
            Bug.ł("setSender called with null mimeMessage");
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
                Bug.ł("Messaging exception setting subject: " + messagingException);
            }
        }
        else
        {
            Bug.ł("setSubject called with null mimeMessage");
        }
    }

    public void run()
    {
        if (mimeMessage != null)
        {
            try
            {
                // Blocks until the mail transport finishes. Running it here keeps the caller of
                // send from blocking.
                Transport.send(mimeMessage);
            }
            catch (MessagingException messagingException)
            {
				Bug.ł("Messaging exception sending message: " + messagingException);
				
				// No caller is waiting on this thread, so the failure is raised as a system event
				// carrying the recipients and body.
				Event event = new Event();
				event.Չ(ATLResources.getString("atl.resources.event.EventBundle", "S_EVENT_ORIGINATOR_SYSTEM"));
				event.Յ(2);
				event.Ղ(4);
				event.Վ(ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_EMAIL_SEND_FAILED"));
				event.Պ(ATLResources.getMessage( "atl.resources.util.UtilMessageBundle", 
												 "M_EMAIL_SEND_FAILED", 
												 new Object[]{recipients, messageBody} ) );
				event.Ծ();
				event.Ճ("");
				event.Կ("");
				Server.մ().Ϩ().ѻ(event);
				
            }
        }
        else
        {
            Bug.ł("Mailer.run called with null mimeMessage");
        }
    }

}
