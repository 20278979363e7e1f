/*
 * Client-side RMI stub for the Exec interface: each method forwards its call to a remote object
 * through the inherited RemoteRef and returns the remote result. Every method follows the same
 * sequence: newCall with an operation index and the interface hash, write the arguments to the
 * call's output stream, invoke, read the return value from the input stream, and finally call
 * done. The index each method passes must match the position of its signature in the operations
 * table, and the server must use the same table and hash.
 */
package sunw.admin.arm.common;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

public final class ExecImpl_Stub
    extends RemoteStub
    implements Exec, Remote
{
    /**
     * The array order defines operation numbers 0 through 4, so reordering entries without
     * changing each method's opNum would send calls to the wrong remote method.
     */
    private static Operation[] operations = {
	new Operation("int execProgram(java.lang.String)"),
	new Operation("int execProgram(java.lang.String, java.lang.String[])"),
	new Operation("int execProgram(java.lang.String[])"),
	new Operation("int execProgram(java.lang.String[], java.lang.String[])"),
	new Operation("java.util.Properties getSystemProperties()")
    };
    
    /**
     * <P><CODE>interfaceHash</CODE> stores the hash of the interface/stub pair for this class.</P><P>
     * <CODE>interfaceHash</CODE> is used in the Stub protocol version
     * to verify that the stub and its server expect the same API.
     */
    private static final long interfaceHash = -3438607109704323372L;

    /**
     * <P>Empty constructor</P>
     */
    public ExecImpl_Stub()
    {
	// The inherited ref stays null here, so it must be set, for example when the stub is
	// deserialized, before any remote method is called.
	super();
    }
    
    /**
     * Constructor takes a RemoteRef argument.
     */
    public ExecImpl_Stub(RemoteRef ref)
    {
	// ref supplies the endpoint and transport that every method below uses through newCall, invoke
	// and done.
	super(ref);
    }
    
    /**
     * <P>Remote call of <CODE>execProgram(java.lang.String)</CODE>.</P>
     */
    public int execProgram(String a0)
	throws IOException, InterruptedException, RemoteException
    {
	// Index 0 selects "int execProgram(java.lang.String)" in the operations table.
	int opNum = 0;
	RemoteRef ref = this.ref;
	// newCall starts the call and writes its header, so arguments can only be written after it
	// returns.
	RemoteCall call = ref.newCall(this, operations, opNum,
				      interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    
	    // Arguments are written in declaration order and must be read back in the same order on
	    // the other side.
	    out.writeObject(a0);
	} catch(IOException e) {
	    // Write failures surface as MarshalException, a RemoteException subtype, rather than as
	    // the raw IOException.
	    throw new MarshalException("Error marshaling arguments", e);
	} try {
	    // invoke sends the call and waits for the reply; an IOException or InterruptedException is
	    // rethrown unchanged because execProgram declares both, while any other exception is
	    // wrapped in UnexpectedException.
	    ref.invoke(call);
	} catch(IOException e) {
	    throw e;
	} catch(InterruptedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} try {
	    ObjectInput in = call.getInputStream();
	    
	    // The result is read as a primitive int, not as an object.
	    return in.readInt();
	} catch(IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    // done lets the reference clean up or reuse the connection whether reading the result
	    // succeeded or threw.
	    this.ref.done(call);
	}
    }
    
    /**
     * <P>Remote call of <CODE>execProgram(java.lang.String, java.lang.String[])</CODE>.</P>
     */
    public int execProgram(String a0, String[] a1)
	throws IOException, InterruptedException, RemoteException
    {
	// Index 1; a0 and then a1 are written in that order.
	int opNum = 1;
	RemoteRef ref = this.ref;
	RemoteCall call = ref.newCall(this, operations, opNum,
				      interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    
	    out.writeObject(a0);
	    out.writeObject(a1);
	} catch(IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	} try {
	    ref.invoke(call);
	} catch(IOException e) {
	    throw e;
	} catch(InterruptedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} try {
	    ObjectInput in = call.getInputStream();
	    
	    return in.readInt();
	} catch(IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    this.ref.done(call);
	}
    }
    
    /**
     * <P>Remote call of <CODE>execProgram(java.lang.String[])</CODE>.</P>
     */
    public int execProgram(String[] a0)
	throws IOException, InterruptedException, RemoteException
    {
	// Index 2, with a single String[] argument written as one object.
	int opNum = 2;
	RemoteRef ref = this.ref;
	RemoteCall call = ref.newCall(this, operations, opNum,
				      interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    
	    out.writeObject(a0);
	} catch(IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	} try {
	    ref.invoke(call);
	} catch(IOException e) {
	    throw e;
	} catch(InterruptedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} try {
	    ObjectInput in = call.getInputStream();
	    
	    return in.readInt();
	} catch(IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    this.ref.done(call);
	}
    }
    
    /**
     * <P>Remote call of <CODE>execProgram(java.lang.String[], java.lang.String[])</CODE>.</P>
     */
    public int execProgram(String[] a0, String[] a1)
	throws IOException, InterruptedException, RemoteException
    {
	// Index 3; both arrays are written, a0 first.
	int opNum = 3;
	RemoteRef ref = this.ref;
	RemoteCall call = ref.newCall(this, operations, opNum,
				      interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    
	    out.writeObject(a0);
	    out.writeObject(a1);
	} catch(IOException e) {
	    throw new MarshalException("Error marshaling arguments", e);
	} try {
	    ref.invoke(call);
	} catch(IOException e) {
	    throw e;
	} catch(InterruptedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} try {
	    ObjectInput in = call.getInputStream();
	    
	    return in.readInt();
	} catch(IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    this.ref.done(call);
	}
    }
    
    /**
     * <P>Remote call of <CODE>getSystemProperties()</CODE>.</P>
     */
    public Properties getSystemProperties()
	throws RemoteException
    {
	// Index 4; this operation takes no arguments, so nothing is written between newCall and
	// invoke.
	int opNum = 4;
	RemoteRef ref = this.ref;
	RemoteCall call = ref.newCall(this, operations, opNum,
				      interfaceHash);
	try {
	    // Only RemoteException passes through unchanged, since getSystemProperties declares no
	    // other checked exception.
	    ref.invoke(call);
	} catch(RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} try {
	    ObjectInput in = call.getInputStream();
	    
	    // The result arrives as a serialized object, so a class that cannot be found locally is
	    // reported separately through ClassNotFoundException below.
	    return (java.util.Properties)in.readObject();
	} catch(IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch(ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    this.ref.done(call);
	}
    }
    
}
