package brareria.satuteam.chat.json;

/**
 * Unchecked, so Json.parse callers need not declare it. The message ends with " at " plus the
 * location.
 */
public class ParseException extends RuntimeException {

  private final Location location;

  /**
   * Package-private, so only the json package creates it.
   */
  ParseException(String message, Location location) {
    super(message + " at " + location);
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }

  /**
   * @deprecated Use {@link #getLocation()}.{@link Location#offset offset} instead.
   */
  @Deprecated
  public int getOffset() {
    return location.offset;
  }

  /**
   * @deprecated Use {@link #getLocation()}.{@link Location#line line} instead.
   */
  @Deprecated
  public int getLine() {
    return location.line;
  }

  /**
   * @deprecated Use {@link #getLocation()}.{@link Location#column column} instead.
   */
  @Deprecated
  public int getColumn() {
    return location.column;
  }

}
