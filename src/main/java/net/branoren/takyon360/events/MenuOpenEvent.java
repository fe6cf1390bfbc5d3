package net.branoren.takyon360.events;

/**
 * Asks the main screen to open the drawer item with this id.
 */
public class MenuOpenEvent {

    public static class Success {
        private final int menuId;

        public Success(int menuId) {
            this.menuId = menuId;
        }

        public int getMenuId() {
            return menuId;
        }
    }
}
