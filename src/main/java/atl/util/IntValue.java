package atl.util;

public  interface IntValue{

  // value used when the value has not been set
  public static final String NOT_SET_STRING="-1";
  /**
   * Because -1 marks unset, it cannot also serve as a real value.
   */
  public static final int NOT_SET=-1;

  public int getValue();
  public void setValue(int value);
};
