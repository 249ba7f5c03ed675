package cn.torvevan.animcamera;

/**
 * Ids of the binding variables (what the data binding compiler generates), as DataBinderMapperImpl's BrNames
 * names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int agree = 1;

  public static final int allowed = 2;

  public static final int goods = 3;

  public static final int item = 4;

  public static final int name = 5;

  public static final int payMethod = 6;

  public static final int recommend = 7;

  public static final int selectMode = 8;

  public static final int selected = 9;

  public static final int showAgree = 10;

  public static final int viewModel = 11;
}
