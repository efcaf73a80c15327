/*
 * Immutable grid coordinate made of a column and a row.
 */
package app.session;

public final class Position {
     public final int column;
     public final int row;

     public Position(int column, int row) {
          this.column = column;
          this.row = row;
     }

     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof Position)) {
               return false;
          }
          Position position = (Position) obj;
          return this.column == position.column && this.row == position.row;
     }

     public int hashCode() {
          // Integer.hashCode returns the value itself, so Position(2, 3) hashes to 2 * 31 + 3 =
          // 65.
          return Integer.hashCode(this.row) + (Integer.hashCode(this.column) * 31);
     }

     public String toString() {
          // column prints as x and row as y.
          return "Position(x=" + this.column + ", y=" + this.row + ")";
     }
}
